/*
 * Declares the Retrofit calls for customer accounts: signup and lookup, profile and password
 * updates, favorites, loyalty points, saved cards and charges. Each method posts a form-encoded
 * body whose keys are the @Field strings, resolved against the Retrofit instance's base URL. Each
 * returns an unparsed JsonObject that the caller must interpret. Nothing is sent until the caller
 * executes or enqueues the returned Call.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerInterface {
    @FormUrlEncoded
    @POST("addCustomer.php")
    Call<JsonObject> addCustomer(
            @Field("email") String email,
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("addFacebookUser.php")
    Call<JsonObject> addFacebookUser(
            @Field("email") String email
    );

    /**
     * Java parameter names differ from the form keys; here id is sent as "omiseid". Only the
     * annotation string reaches the server.
     */
    @FormUrlEncoded
    @POST("addNewCard.php")
    Call<JsonObject> addNewCard(
            @Field("omiseid") String id,
            @Field("token") String token,
            @Field("cardid") String cardid
    );

    /**
     * Retrofit writes the two int counts into the form as decimal text.
     */
    @FormUrlEncoded
    @POST("addPointsCustomer.php")
    Call<JsonObject> addPointsCustomer(
            @Field("id") String id,
            @Field("newPoints") int newPoints,
            @Field("spentPoints") int spentPoints
    );

    @FormUrlEncoded
    @POST("addToFavorites.php")
    Call<JsonObject> addToFavorites(
            @Field("customerID") String customerID,
            @Field("productID") String productID
    );

    /**
     * The amount travels as a string, so the caller decides its formatting and units.
     */
    @FormUrlEncoded
    @POST("chargeCustomer.php")
    Call<JsonObject> chargeCustomer(
            @Field("omiseid") String omiseid,
            @Field("cardid") String cardid,
            @Field("amount") String amount
    );

    @FormUrlEncoded
    @POST("addUser.php")
    Call<JsonObject> createCustomer(
            @Field("email") String email,
            @Field("password") String password,
            @Field("firstName") String firstName,
            @Field("lastName") String lastName,
            @Field("contactNumber") String contactNumber
    );

    /**
     * getCustomer, getCustomerUsingEmail and getCustomerUsingEmailAndPassword all post to
     * getUser.php. They differ only in the fields they send: id alone, email alone, or email with
     * password.
     */
    @FormUrlEncoded
    @POST("getUser.php")
    Call<JsonObject> getCustomer(
            @Field("id") String userid
    );

    @FormUrlEncoded
    @POST("getCustomerCard.php")
    Call<JsonObject> getCustomerCard(
            @Field("omiseid") String id
    );

    @FormUrlEncoded
    @POST("getCustomerPoints.php")
    Call<JsonObject> getCustomerPoints(
            @Field("customerID") String id
    );

    @FormUrlEncoded
    @POST("getUser.php")
    Call<JsonObject> getCustomerUsingEmail(
            @Field("email") String email
    );

    @FormUrlEncoded
    @POST("getUser.php")
    Call<JsonObject> getCustomerUsingEmailAndPassword(
            @Field("email") String email,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("getFavorites.php")
    Call<JsonObject> getFavorites(
            @Field("customerID") String customerID
    );

    @FormUrlEncoded
    @POST("getUserThroughEmail.php")
    Call<JsonObject> getUserThroughEmail(
            @Field("email") String email
    );

    @FormUrlEncoded
    @POST("removeFromFavorites.php")
    Call<JsonObject> removeFromFavorites(
            @Field("customerID") String customerID,
            @Field("productID") String productID
    );

    @FormUrlEncoded
    @POST("retrieveCharge.php")
    Call<JsonObject> retrieveCharge(
            @Field("omiseid") String omiseid
    );

    @FormUrlEncoded
    @POST("sendPasswordResetEmail.php")
    Call<JsonObject> sendPasswordResetEmail(
            @Field("email") String email
    );

    /**
     * These keys are lowercase ("firstname", "lastname"), while createCustomer sends "firstName"
     * and "lastName". Each method sends exactly its own spelling.
     */
    @FormUrlEncoded
    @POST("updateUser.php")
    Call<JsonObject> updateCustomer(
            @Field("id") String customerID,
            @Field("firstname") String firstName,
            @Field("lastname") String lastName,
            @Field("postal") String postal,
            @Field("street") String street,
            @Field("number") String number
    );

    @FormUrlEncoded
    @POST("updateUserCard.php")
    Call<JsonObject> updateCustomerCard(
            @Field("id") String id,
            @Field("omiseid") String omiseid
    );

    /**
     * The newPassword parameter goes under the key "password", and the account is identified by
     * email rather than by customer id.
     */
    @FormUrlEncoded
    @POST("updateUserPassword.php")
    Call<JsonObject> updateCustomerPassword(
            @Field("email") String email,
            @Field("password") String newPassword
    );
}
