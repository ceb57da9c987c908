/*
 * Declares three Retrofit POSTs with no body, one per promotion kind (bundle, buy-one-get-one,
 * percentage discount), each returning raw JSON.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;

public interface PromotionInterface {
    @POST("getBundleProducts.php")
    Call<JsonObject> getBundleProducts();

    @POST("getBuy1Get1Products.php")
    Call<JsonObject> getBuy1Get1Products();

    @POST("getPercentageDiscountProducts.php")
    Call<JsonObject> getPercentageDiscountProducts();
}
