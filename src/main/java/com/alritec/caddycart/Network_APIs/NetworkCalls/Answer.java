package com.alritec.caddycart.Network_APIs.NetworkCalls;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A callback for the app's JSON calls: an answer with an error status has no body, so it goes to
 * onFailure, as a failed request does; every other answer goes to onAnswer.
 */
public abstract class Answer implements Callback<JsonObject> {

    @Override
    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
        if(response.body() == null){
            onFailure(call, new IOException("HTTP " + response.code()));
        } else {
            onAnswer(call, response);
        }
    }

    public abstract void onAnswer(Call<JsonObject> call, retrofit2.Response<JsonObject> response);
}
