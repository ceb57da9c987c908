/*
 * Declares one form-encoded Retrofit POST that sends a keyword under the key "search" and returns
 * the response as raw JSON.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchInterface {
    @FormUrlEncoded
    @POST("getLikeProducts.php")
    Call<JsonObject> getLikeProducts(
            @Field("search") String searchKeyword
    );
}
