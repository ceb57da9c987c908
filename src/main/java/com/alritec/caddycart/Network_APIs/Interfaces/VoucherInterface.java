/*
 * Declares two form-encoded Retrofit POSTs that send a voucher code together with a customer id:
 * one checks the voucher and the other adds it to the customer. Responses arrive as unparsed
 * JsonObject.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VoucherInterface {
    /**
     * voucherName here and voucherCode in checkVoucher are both sent under the same "voucher" key.
     */
    @FormUrlEncoded
    @POST("addVoucherCustomer.php")
    Call<JsonObject> addVoucherCustomer(
            @Field("voucher") String voucherName,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("checkVoucher.php")
    Call<JsonObject> checkVoucher(
            @Field("voucher") String voucherCode,
            @Field("id") String id
    );

}
