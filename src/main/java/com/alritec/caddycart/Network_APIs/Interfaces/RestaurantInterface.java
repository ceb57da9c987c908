/*
 * Declares Retrofit POSTs that list restaurants and, given a restaurant id sent as a form field,
 * fetch that restaurant's products as raw JSON.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestaurantInterface {
    @FormUrlEncoded
    @POST("getRestaurantProducts.php")
    Call<JsonObject> getRestaurantProducts(
            @Field("restaurantID") String restaurantID
    );

    @POST("getRestaurants.php")
    Call<JsonObject> getRestaurants();
}
