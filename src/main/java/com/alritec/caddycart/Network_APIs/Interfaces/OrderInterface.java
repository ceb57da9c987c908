/*
 * Declares Retrofit form POSTs for orders: fetching a customer's current and past orders,
 * inserting an order with its product list, adding single order-product rows, and requesting an
 * order email. Responses come back as Gson JsonObject, while product lists are sent as org.json
 * JSONObject values, so the two JSON libraries must not be mixed up.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderInterface {
    @FormUrlEncoded
    @POST("getCurrentOrderTest.php")
    Call<JsonObject> getCurrentOrder(
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("getHistoryOrdersTest.php")
    Call<JsonObject> getHistoryOrder(
            @Field("id") String userID
    );

    /**
     * Sends fourteen form fields. Retrofit turns the non-String values into text: the ints as
     * decimal digits and productList through its toString, which gives the JSONObject's JSON text.
     */
    @FormUrlEncoded
    @POST("insertOrderTest.php")
    Call<JsonObject> insertOrder(
            @Field("total") String total,
            @Field("customerID") String customerID,
            @Field("totalItems") String totalItems,
            @Field("orderDate") String orderDate,
            @Field("status") String status,
            @Field("deliveryTimeSlot") String deliveryTimeSlot,
            @Field("deliveryDate") String deliveryDate,
            @Field("deliveryCharges") int deliveryCharges,
            @Field("omiseChargeID") String omiseChargeID,
            @Field("omiseTransactionID") String omiseTransactionID,
            @Field("voucherAmount") int voucherAmount,
            @Field("points") int points,
            @Field("surcharge") int surcharge,
            @Field("productList") JSONObject productList
    );

    /**
     * Each call carries one product's id, quantity and total price against an existing orderID.
     */
    @FormUrlEncoded
    @POST("insertOrderAndProducts.php")
    Call<JsonObject> insertOrderAndProducts(
            @Field("orderID") String orderID,
            @Field("productID") String productID,
            @Field("quantity") String quantity,
            @Field("totalPrice") String totalPrice
    );

    /**
     * The boolean restaurantOrder becomes the text "true" or "false" in the form, and productList
     * is sent as JSON text like in insertOrder.
     */
    @FormUrlEncoded
    @POST("sendOrderEmailTest.php")
    Call<JsonObject> sendOrderEmail(
            @Field("orderID") String orderID,
            @Field("customerID") String customerID,
            @Field("subTotal") int subTotal,
            @Field("deliveryCharges") int deliveryCharges,
            @Field("voucherAmount") int voucherAmount,
            @Field("points") int points,
            @Field("lateNightSurcharge") int lateNightSurcharge,
            @Field("restaurantOrder") boolean restaurantOrder,
            @Field("restaurantName") String restaurantName,
            @Field("productList") JSONObject productList
    );
}
