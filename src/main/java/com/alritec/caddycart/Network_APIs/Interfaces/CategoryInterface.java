/*
 * Declares two Retrofit POST calls: one sends a category name as a form field to get that
 * category's products, and the other fetches shops with no body.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CategoryInterface {
    @FormUrlEncoded
    @POST("getCategoryProducts.php")
    Call<JsonObject> getCategoryProducts(
            @Field("category") String categoryName
    );

    /**
     * Same endpoint as ShopInterface.getShops.
     */
    @POST("getShops.php")
    Call<JsonObject> getShops();
}
