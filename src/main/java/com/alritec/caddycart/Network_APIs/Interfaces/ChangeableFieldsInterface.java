/*
 * Declares one Retrofit POST with no body that returns the changeable fields as raw JSON.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ChangeableFieldsInterface {
    @POST("getChangeableFields.php")
    Call<JsonObject> getChangeableFields();
}
