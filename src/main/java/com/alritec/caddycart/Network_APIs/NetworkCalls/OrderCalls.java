/*
 * Places an order through a chain of server requests and then shows the confirmation. insertOrder
 * stores the order and gets an orderID. If a voucher was applied, it hands over to
 * VoucherCalls.addVoucherCustomer; otherwise it calls sendOrderEmail itself. On success,
 * sendOrderEmail empties the saved cart and opens OrderPlacedFragment. The KProgressHUD passed in
 * stays shown across the chained requests and is hidden by the step where the chain stops, whether
 * on success or failure.
 */
package com.alritec.caddycart.Network_APIs.NetworkCalls;

import android.content.Context;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.OrderPlacedFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.OrderInterface;
import com.alritec.caddycart.R;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderCalls {

    /**
     * Each call gets a fresh Retrofit service with lenient Gson, fixed connect, write and read
     * timeouts, and a Connection: close header on every request.
     */
    private static OrderInterface getOrderAPIs(){

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        //set timeout timings
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(OrderInterface.class);
    }

    /**
     * deliveryCharges must be integer text such as "40", because it goes through Integer.parseInt
     * before the request is enqueued and again for the email step. voucherID, totalCharges and
     * restaurantOrder are not sent with the insert; they are only carried into the follow-up call.
     */
    public static void insertOrder(Context context, String total, String customerID, String totalItems, String orderDate, String status, String deliveryTimeSlot, String deliveryDate,
                                   String deliveryCharges, String omiseChargeID, String omiseTransactionID, int voucherAmount, int points, String voucherID, int lateNightSurcharge,
                                   int totalCharges, boolean restaurantOrder, JSONObject productList, KProgressHUD hud){

        Call<JsonObject> call = getOrderAPIs().insertOrder(total, customerID, totalItems, orderDate, status, deliveryTimeSlot, deliveryDate, Integer.parseInt(deliveryCharges),
                omiseChargeID, omiseTransactionID, voucherAmount, points, lateNightSurcharge, productList);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // Any status other than "success" ends the chain here, with the HUD hidden and an
                // error toast.
                if(status.equals("success")){ //insert successful

                    String orderID = response.body().getAsJsonPrimitive("orderID").getAsString();

                    // A voucher counts as applied only when its amount is positive and its ID is
                    // non-empty. The HUD is then left showing for the voucher step.
                    if(voucherAmount > 0 && voucherID != null && voucherID.length() > 0){
                        //mark the voucher used, that call sends the order email
                        VoucherCalls.addVoucherCustomer(context, orderID, customerID, voucherID, deliveryCharges, voucherAmount, points, lateNightSurcharge, totalCharges,
                                restaurantOrder, productList, hud);
                    } else {
                        // A missing saved cart is read as empty, which leads to the "none"
                        // restaurant name.
                        List<Product> cartProductsList = Shared_Preferences.getCartProducts(context) != null ? Shared_Preferences.getCartProducts(context) : new ArrayList<>();
                        // The name sent is the restaurant of the first cart product with a
                        // non-empty restaurant ID. For example, a cart of two shop items followed
                        // by one restaurant dish sends that dish's restaurant name.
                        if(Stream.of(cartProductsList).filter(product -> product.restaurant.id.length() > 0).findFirst().isPresent()){
                            //there is atleast one item in cart from a restaurant
                            sendOrderEmail(context, orderID, customerID, totalCharges, Integer.parseInt(deliveryCharges), voucherAmount, points, lateNightSurcharge, restaurantOrder,
                                    Stream.of(cartProductsList).filter(product -> product.restaurant.id.length() > 0).findFirst().get().restaurant.name, 0, productList, hud);
                        } else {
                            // With no restaurant product in the cart, the literal "none" is sent
                            // as the restaurant name.
                            sendOrderEmail(context, orderID, customerID, totalCharges, Integer.parseInt(deliveryCharges), voucherAmount, points, lateNightSurcharge, restaurantOrder,
                                    "none", 0, productList, hud);
                        }
                    }

                } else {
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.couldntPlaceOrder), TastyToast.LENGTH_SHORT, TastyToast.ERROR); //insert unsuccessful
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed insert hides the HUD here, since no later step runs.
                Utilities.hideHUD(hud);
                System.out.println("Failed while inserting order: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    /**
     * Sends the order email. The int before productList is passed as 0 by every caller and not
     * sent to the server.
     */
    public static void sendOrderEmail(Context context, String orderID, String customerID, int wholeBill, int deliveryFees, int voucherDeduction, int pointsDeduction,
                                      int lateNightSurcharge, boolean restaurantOrder, String restaurantName, int attempt, JSONObject productList, KProgressHUD hud){

        // From insertOrder, wholeBill is totalCharges and deliveryFees is the parsed delivery
        // charge, so both arrive as whole numbers.
        Call<JsonObject> call = getOrderAPIs().sendOrderEmail(orderID, customerID, wholeBill, deliveryFees, voucherDeduction, pointsDeduction, lateNightSurcharge,
                restaurantOrder, restaurantName, productList);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                // The HUD is hidden first because this is the last step of the chain, whatever the
                // status.
                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // The cart is cleared and the confirmation shown only on "success"; any other
                // status leaves the saved cart as it was and shows an error toast.
                if(status.equals("success")){

                    //empty the cart as well from shared pref
                    Shared_Preferences.saveCartProducts(context, new ArrayList<>());

                    //show an order confirmed fragment
                    OrderPlacedFragment orderPlacedFragment = new OrderPlacedFragment();
                    // The confirmation shows the orderID returned by insertOrder, and the cast
                    // below requires the context to be the MainActivity.
                    orderPlacedFragment.orderNumber = orderID;
                    ((MainActivity)context).showFragment(orderPlacedFragment);

                } else {
                    TastyToast.makeText(context, context.getString(R.string.couldntPlaceOrder), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while sending order email: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }
}
