/*
 * Wraps three backend calls of the checkout flow: checking a discount voucher against the cart,
 * recording a voucher against a customer once an order exists, and inserting each cart product of
 * an order. Each method builds its own Gson, Retrofit and service proxy, sends the request
 * asynchronously with enqueue, and reports results through toasts, the supplied HUD and the views
 * or objects the caller passes in. A successful voucher check stores the voucher in shared
 * preferences, and a successful voucher recording clears it again before the order email is sent
 * through OrderCalls. None of the methods returns a value; every outcome is a side effect inside
 * the callbacks.
 */
package com.alritec.caddycart.Network_APIs.NetworkCalls;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Voucher;
import com.alritec.caddycart.Fragments.OrderPlacedFragment;
import com.alritec.caddycart.Helper_Classes.MyHtmlTagHandler;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.OrderInterface;
import com.alritec.caddycart.Network_APIs.Interfaces.VoucherInterface;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VoucherCalls {

    /**
     * Checks the typed voucher code for the customer and, if the server accepts it and the cart
     * qualifies, shows the discount in the given views and copies the voucher fields into
     * voucherApplied, which the caller reads back afterwards. The caller is expected to have shown
     * hud; each handled branch hides it.
     */
    public static void checkVoucher(Context context, String voucher, String customerID, int wholeBill, Button applyDiscountButton, TextView voucherAmount, TextView voucherIDTextView, TextView subTotal2TextView, Voucher voucherApplied, List<Product> cartProducts, Dialog discountVoucherDialog, KProgressHUD hud){

        // Lenient parsing lets Gson accept slightly malformed JSON from the server instead of
        // failing the call.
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
                        // Asks the server to close the connection after each response, so a later
                        // call opens a fresh connection instead of reusing this one.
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

        VoucherInterface voucherAPIs = retrofit.create(VoucherInterface.class);

        // Only the code and customer ID go to the server; the cart rules below are checked on the
        // device.
        Call<JsonObject> call = voucherAPIs.checkVoucher(voucher, customerID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                String status;

                // A null body (for example a non-2xx reply or an empty response) is treated as a
                // generic error, which also keeps the field reads below from running on null.
                if(response.body() == null){
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                // The reply must carry a status field; its value picks one of three handled
                // outcomes: success, failure, or an already-used voucher.
                status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){

                    Utilities.hideHUD(hud);

                    String voucherID = response.body().getAsJsonPrimitive("id").getAsString();
                    int voucherDiscount = response.body().getAsJsonPrimitive("discount").getAsInt();
                    String shopID = response.body().getAsJsonPrimitive("shopID").getAsString();
                    String restaurantID = response.body().getAsJsonPrimitive("restaurantID").getAsString();
                    String productID = response.body().getAsJsonPrimitive("productID").getAsString();

                    // The three target IDs decide the voucher kind: all "0" means a whole-bill
                    // voucher, and only restaurantID set means a restaurant voucher. Any other
                    // combination falls to the final else and is rejected.
                    if(shopID.equals("0") && restaurantID.equals("0") && productID.equals("0")){
                        //whole bill discount-- show error if they have added any product from a restaurant or any promotion product
                        if(Stream.of(cartProducts).filter(product -> product.restaurant.id.length() > 0).findFirst().isPresent()){
                            TastyToast.makeText(context, context.getString(R.string.voucherError4), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        } else if(Stream.of(cartProducts).filter(product -> product.isBuy1Get1 || product.percentageDiscount.minQuantity > 0 || product.bundle.bundleID.length() > 0).findFirst().isPresent()){
                            TastyToast.makeText(context, context.getString(R.string.voucherError5), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        } else {
                            //apply the discount
                            voucherAmount.setText(""+voucherDiscount);
                            voucherIDTextView.setText(""+voucherID);
                            voucherApplied.discount = voucherDiscount;
                            voucherApplied.voucherID = voucherID;
                            voucherApplied.shopID = shopID;
                            voucherApplied.restaurantID = restaurantID;
                            voucherApplied.productID = productID;

                            // The new subtotal is the bill minus the flat discount, e.g. wholeBill
                            // 500 and discount 50 give 450, shown after the struck-through old
                            // text.
                            int newSubTotal = wholeBill - voucherDiscount;
                            String oldWholeBill = subTotal2TextView.getText().toString();
                            // MyHtmlTagHandler is passed as the tag handler so the strike tag is
                            // rendered.
                            subTotal2TextView.setText(Html.fromHtml("<strike>"+oldWholeBill+"</strike>"+" ฿"+newSubTotal, null, new MyHtmlTagHandler()));

                            discountVoucherDialog.dismiss();
                            Voucher voucherToSave = new Voucher(voucherID, voucher, voucherDiscount);
                            // The saved copy expires one minute after it is applied, e.g. saved at
                            // time T ms it expires at T + 60000 ms.
                            voucherToSave.expiredTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1); //puting expiration time as current time+1 minute

                            // Persisting the voucher lets addVoucherCustomer clear it later after
                            // the order is recorded.
                            Shared_Preferences.saveVoucherApplied(context, voucherToSave);

                            TastyToast.makeText(context, context.getString(R.string.discountVoucherAppled), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        }
                    } else if(shopID.equals("0") && !restaurantID.equals("0") && productID.equals("0")){
                        //check if the voucherRestaurant is from where they have added products
                        if(Stream.of(cartProducts).filter(product -> product.restaurant.id.length() > 0).findFirst().isPresent()){

                            // A restaurant voucher applies only if at least one cart product
                            // belongs to that exact restaurant; the update steps are the same as
                            // for a whole-bill voucher.
                            if(Stream.of(cartProducts).filter(product -> product.restaurant.id.equals(restaurantID)).findFirst().isPresent()){
                                //apply the discount
                                voucherAmount.setText(""+voucherDiscount);
                                voucherIDTextView.setText(""+voucherID);
                                voucherApplied.discount = voucherDiscount;
                                voucherApplied.voucherID = voucherID;
                                voucherApplied.shopID = shopID;
                                voucherApplied.restaurantID = restaurantID;
                                voucherApplied.productID = productID;

                                int newSubTotal = wholeBill - voucherDiscount;
                                String oldWholeBill = subTotal2TextView.getText().toString();
                                subTotal2TextView.setText(Html.fromHtml("<strike>"+oldWholeBill+"</strike>"+" ฿"+newSubTotal, null, new MyHtmlTagHandler()));

                                discountVoucherDialog.dismiss();
                                Voucher voucherToSave = new Voucher(voucherID, voucher, voucherDiscount);
                                voucherToSave.expiredTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1); //puting expiration time as current time+1 minute

                                Shared_Preferences.saveVoucherApplied(context, voucherToSave);

                                TastyToast.makeText(context, context.getString(R.string.discountVoucherAppled), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                            } else {
                                //show error
                                TastyToast.makeText(context, context.getString(R.string.voucherError4), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }

                        } else {
                            //show error
                            TastyToast.makeText(context, context.getString(R.string.voucherError4), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }

                    } else {
                        //shop and product vouchers aren't applied in the app
                        TastyToast.makeText(context, context.getString(R.string.voucherError4), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }


                } else if(status.equals("failure")){
                    //discount invalid
                    Utilities.hideHUD(hud);
                    // A failure status means the server did not accept the code for this customer.
                    TastyToast.makeText(context, context.getString(R.string.incorrectDiscountVoucher), TastyToast.LENGTH_SHORT, TastyToast.ERROR);

                } else if(status.equals("customer used this voucher already")){
                    //discount invalid
                    Utilities.hideHUD(hud);
                    // This exact status text must match the server's reply; other status strings
                    // reach no branch.
                    TastyToast.makeText(context, context.getString(R.string.voucherUsedBefore), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and timeouts land here rather than in onResponse, so the HUD is
                // hidden here too.
                Utilities.hideHUD(hud);
                System.out.println("Failed while inserting voucher 1: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);

            }
        });

    }



    /**
     * Records that the customer used the voucher for this order and, on success, triggers the
     * order email through OrderCalls.sendOrderEmail. Only voucher and customerID are sent in this
     * request; the order totals, flags and productIDQuantityPairs are passed through unchanged to
     * the email call, which takes over the HUD.
     */
    public static void addVoucherCustomer(Context context, String orderID, String customerID, String voucher,
                                                String deliveryFees, int voucherDeduction, int pointsDeduction, int lateNightSurchargeCharges, int wholeBill,
                                                boolean restaurantOrder, JSONObject productIDQuantityPairs, KProgressHUD hud){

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

        VoucherInterface voucherAPIs = retrofit.create(VoucherInterface.class);

        // The same client setup as in checkVoucher applies: lenient Gson, the three timeouts and
        // the close-connection header.
        Call<JsonObject> call = voucherAPIs.addVoucherCustomer(voucher, customerID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                String status;

                if(response.body() == null){
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                status = response.body().getAsJsonPrimitive("status").getAsString();

                // On success the stored voucher is cleared before the email is sent, so it cannot
                // be applied to another order.
                if(status.equals("success")) { //insert successful

                    //send the order email
                    Shared_Preferences.saveVoucherApplied(context, null); //clear the saved voucher

                    // The email is sent only when a saved cart exists; the cart is read again from
                    // preferences, not passed in.
                    if(Shared_Preferences.getCartProducts(context) != null){
                        List<Product> cartProductsList = Shared_Preferences.getCartProducts(context);
                        // If any cart product has a restaurant ID, the first such product's
                        // restaurant name is sent with the email; otherwise "none" is sent.
                        // deliveryFees must be a numeric string, because Integer.parseInt throws
                        // NumberFormatException otherwise.
                        if(Stream.of(cartProductsList).filter(product -> product.restaurant.id.length() > 0).findFirst().isPresent()){
                            //there is atleast one item in cart from a restaurant
                            OrderCalls.sendOrderEmail(context, orderID, customerID, wholeBill,
                                    Integer.parseInt(deliveryFees), voucherDeduction,
                                    pointsDeduction, lateNightSurchargeCharges, restaurantOrder,
                                    Stream.of(cartProductsList).filter(product -> product.restaurant.id.length() > 0).findFirst().get().restaurant.name, 0, productIDQuantityPairs, hud);
                        } else {
                            //that means that all products are from shop
                            OrderCalls.sendOrderEmail(context, orderID, customerID, wholeBill, Integer.parseInt(deliveryFees),
                                    voucherDeduction, pointsDeduction, lateNightSurchargeCharges, restaurantOrder,
                                    "none", 0, productIDQuantityPairs, hud);
                        }
                    }


                } else if(status.equals("failure")){

                    // A failure status here is reported as the voucher having been used before.
                    Utilities.hideHUD(hud);

                    TastyToast.makeText(context, context.getString(R.string.voucherUsedBefore), TastyToast.LENGTH_SHORT, TastyToast.ERROR); //insert unsuccessful
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors hide the HUD and show the generic error toast.
                Utilities.hideHUD(hud);
                System.out.println("Failed while inserting voucher 2: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);

            }
        });

    }

    /**
     * Sends one insert request per cart product for the given order, all in flight at once, and
     * shows the order-placed screen only when every one of them reports success. With an empty
     * list no request is made.
     */
    public static void insertOrderAndProducts(Context context, String orderID, List<Product> cartProductsList, KProgressHUD hudd) {

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // This builder sets no custom OkHttp client, so Retrofit's default client and timeouts are
        // used and no close-connection header is added.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/App Scripts/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        OrderInterface orderAPIs = retrofit.create(OrderInterface.class);

        // The counters are one-element arrays because the anonymous callbacks cannot reassign
        // captured locals; Retrofit on Android delivers callbacks one at a time on the main
        // thread, so the increments do not interleave.
        final int[] answered = {0}; //the HUD is hidden when every product's call has answered
        final int[] inserted = {0}; //the order is placed when every product is inserted

        for(int i=0; i<cartProductsList.size(); i++){

            Product product = cartProductsList.get(i);

            // Quantity and price are turned into strings by concatenation, e.g. quantity 2 becomes
            // "2".
            Call<JsonObject> call = orderAPIs.insertOrderAndProducts(orderID, product.productID, ""+product.quantity, ""+product.productPrice);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                    // Counts every reply, successful or not, before the body is checked; with
                    // three products the HUD is hidden on the third reply, whichever arrives last.
                    if(++answered[0] == cartProductsList.size()){
                        Utilities.hideHUD(hudd);
                    }

                    String status;

                    // A null body hides the HUD at once and returns without counting a success, so
                    // the order is not shown as placed.
                    if(response.body() == null){
                        Utilities.hideHUD(hudd);
                        TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                        return;
                    }

                    System.out.println("Response: " + response.body().toString());

                    status = response.body().getAsJsonPrimitive("status").getAsString();

                    // Because of short-circuit evaluation, inserted is incremented only for
                    // success replies; e.g. with 3 products, replies success, success, failure
                    // leave inserted at 2, and the order screen never opens.
                    if(status.equals("success") && ++inserted[0] == cartProductsList.size()){ //every insert successful

                        //empty the cart as well from shared pref
                        Shared_Preferences.saveCartProducts(context, new ArrayList<>());

                        //show an order confirmed fragment
                        OrderPlacedFragment orderPlacedFragment = new OrderPlacedFragment();
                        // The confirmation screen is given the order ID; context must be a
                        // MainActivity here, since the cast throws ClassCastException otherwise.
                        orderPlacedFragment.orderNumber = orderID;
                        ((MainActivity)context).showFragment(orderPlacedFragment);

                    } else if(status.equals("failure")){
                        // Each failed product shows its own toast, so several failures show
                        // several toasts.
                        TastyToast.makeText(context, context.getString(R.string.couldntPlaceOrder), TastyToast.LENGTH_SHORT, TastyToast.ERROR); //insert unsuccessful
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport error for any single product hides the HUD even while other
                    // product calls may still be pending.
                    Utilities.hideHUD(hudd);
                    System.out.println("Failed: " + t.getMessage());
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);

                }
            });

        }

    }


}
