/*
 * Wraps the app's customer web calls: each public method builds a fresh Retrofit client, sends one
 * request and, in an Answer callback, reads the reply's "status" field, where only the exact
 * string "success" counts as success, then updates the stored customer, the screen or a caller's
 * callback. Logging in goes through a lookup and, when no account exists, a sign-up, and both end
 * in logInCustomer. Paying runs a chain of calls, from card registration through charging and
 * charge retrieval to the order call, and the progress HUD passed in is handed down that chain and
 * hidden only at the step where the flow stops. Favourites are kept both on the server and in
 * Shared_Preferences, and the local list and the heart buttons change only after the server
 * answers.
 */
package com.alritec.caddycart.Network_APIs.NetworkCalls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Custom_Adapters.RVAdapterRestaurantProduct;
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.PaymentFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.CustomerInterface;
import com.alritec.caddycart.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;
import com.varunest.sparkbutton.SparkButton;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import co.omise.android.ui.CreditCardEditText;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomerCalls {

    /**
     * Builds a new Gson, OkHttp client and Retrofit instance on every call. Nothing is cached, so
     * each request gets its own client with the timeouts below.
     */
    private static CustomerInterface getCustomerAPIs(){

        // Lenient parsing lets Gson accept replies that are not strictly valid JSON, such as
        // unquoted names, instead of failing the call.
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
                        // Asks the server to close the connection after each reply, so requests
                        // made through this client do not reuse a kept-alive socket.
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        // The Gson converter turns each reply body into the JsonObject that the Answer callbacks
        // read.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(CustomerInterface.class);
    }

    /**
     * Gives an empty string when the reply has no "message" key, so callers can compare the result
     * with equals without a null check.
     */
    private static String getMessage(retrofit2.Response<JsonObject> response){
        return response.body().has("message") ? response.body().getAsJsonPrimitive("message").getAsString() : "";
    }

    //save the customer's favourites, so that the hearts show them on every screen (a favourite matches its product by ID)
    private static void saveFavorites(Context context, Customer customer){

        // Runs in the background after login. Its result only refreshes the stored favourites and
        // is not awaited by logInCustomer.
        Call<JsonObject> call = getCustomerAPIs().getFavorites(customer.customerID);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                // When the status is not "success", nothing is written, and whatever favourites
                // were stored before stay in place.
                if(response.body().getAsJsonPrimitive("status").getAsString().equals("success")){
                    List<Product> favoriteProducts = new ArrayList<>();
                    // Each row only needs its "ID"; the other product fields of the stored
                    // favourites are left at their defaults.
                    for(JsonElement row : response.body().getAsJsonArray("products")){
                        Product product = new Product();
                        product.productID = row.getAsJsonObject().get("ID").getAsString();
                        favoriteProducts.add(product);
                    }
                    Shared_Preferences.saveFavoriteProducts(context, favoriteProducts);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure here is only logged, because the login it follows has already
                // completed.
                System.out.println("Failed while getting favorites: " + t.getMessage());
            }
        });
    }

    //save the customer from the response, tell MainActivity and close the account screen
    private static void logInCustomer(Context context, JsonObject customerObject, KProgressHUD hud){

        // The HUD is hidden before the customer is saved, so both the lookup path and the sign-up
        // path stop the spinner here on success.
        Utilities.hideHUD(hud);

        // The reply's "customer" object is mapped field by field onto Customer by Gson. Keys with
        // no matching field are ignored, and missing keys leave the defaults.
        Customer customer = new Gson().fromJson(customerObject, Customer.class);
        Shared_Preferences.saveCurrentCustomer(context, customer);
        // Sends the "logged in" signal only after the customer is stored, so whatever receives it
        // can already read the new customer from Shared_Preferences.
        Utilities.sendMessage(context, true);
        saveFavorites(context, customer);

        // A non-Activity context still gets the customer saved but closes no screen.
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    public static void getCustomerUsingEmailAndPassword(Context context, String email, String password, KProgressHUD hud){

        // The HUD is left showing through this call and, if needed, through the sign-up below.
        // Each branch that ends the flow hides it.
        Call<JsonObject> call = getCustomerAPIs().getCustomerUsingEmailAndPassword(email, password);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // There are three outcomes: success logs in, the exact message "wrong password"
                // shows an error, and any other failure, including one with no message at all
                // (getMessage then gives ""), is treated as a new email and starts a sign-up.
                if(status.equals("success")){
                    logInCustomer(context, response.body().getAsJsonObject("customer"), hud);
                } else if(getMessage(response).equals("wrong password")){
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.wrongPassword), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else {
                    //no account with this email yet, sign the customer up
                    signUp(context, getCustomerAPIs().createCustomer(email, password, "", "", ""), hud);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors and HTTP error statuses both arrive here through Answer, so
                // none of them ever triggers a sign-up.
                Utilities.hideHUD(hud);
                System.out.println("Failed while getting customer: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    //sign a new customer up (addUser.php, or addFacebookUser.php on the Facebook path), then in
    private static void signUp(Context context, Call<JsonObject> call, KProgressHUD hud){

        // Takes an already built request, so the email-and-password path and the addFacebookUser
        // path share the same reply handling.
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // A successful sign-up reply must carry a "customer" object in the same shape as a
                // login reply, because logInCustomer parses both.
                if(status.equals("success")){
                    logInCustomer(context, response.body().getAsJsonObject("customer"), hud);
                } else {
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while adding customer: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    public static void getCustomerUsingEmail(Context context, String email, KProgressHUD hud){

        // Looks the customer up by email alone, with no password. Any non-success status is
        // treated as a first login and leads to addFacebookUser.
        Call<JsonObject> call = getCustomerAPIs().getCustomerUsingEmail(email);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){
                    logInCustomer(context, response.body().getAsJsonObject("customer"), hud);
                } else {
                    //first facebook login, sign the customer up
                    signUp(context, getCustomerAPIs().addFacebookUser(email), hud);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while getting customer: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    public static void sendPasswordResetRequest(Context context, String email, Dialog dialog, KProgressHUD hud){

        // The dialog is dismissed only on success, so after an unknown email the user stays in the
        // dialog and can correct the address.
        Call<JsonObject> call = getCustomerAPIs().sendPasswordResetEmail(email);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){
                    dialog.dismiss();
                    TastyToast.makeText(context, context.getString(R.string.passwordResetEmailSent), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    TastyToast.makeText(context, context.getString(R.string.emailNotRegistered), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while sending password reset: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    public static void getCustomerPoints(String customerID, Utilities.CustomerCallback callback){

        // Has no context or HUD; the result goes only to the callback, as "success" with the
        // points or as "failure".
        Call<JsonObject> call = getCustomerAPIs().getCustomerPoints(customerID);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){
                    // The "points" value is read as an int, so it must be numeric in a success
                    // reply.
                    callback.onResult("success", response.body().getAsJsonPrimitive("points").getAsInt());
                } else {
                    callback.onResult("failure");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                System.out.println("Failed while getting points: " + t.getMessage());
                callback.onResult("failure");
            }
        });
    }

    public static void updateCustomer(Context context, Customer customer, KProgressHUD hud, String action, String deliveryType, int voucherAmount, String voucherID, Utilities.Callback callback){

        // Only the name and address fields of the customer are sent. The reply's customer object
        // then replaces the stored one.
        Call<JsonObject> call = getCustomerAPIs().updateCustomer(customer.customerID, customer.firstname, customer.lastname, customer.postal, customer.street, customer.number);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // On success the stored customer is replaced before the callback runs, so the
                // callback sees the server's version of the record.
                if(status.equals("success")){
                    Shared_Preferences.saveCurrentCustomer(context, new Gson().fromJson(response.body().getAsJsonObject("customer"), Customer.class));
                    callback.onResult("success");
                } else {
                    callback.onResult("failure");
                }
            }

            // Failures reach the callback as the same "failure" string as a non-success status, so
            // the caller cannot tell them apart.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while updating customer: " + t.getMessage());
                callback.onResult("failure");
            }
        });
    }

    //show the saved card in the card views
    private static void showCard(JsonObject card, CreditCardEditText filledCard, ImageView brandImageView, TextView cardIDTextView, RelativeLayout oldRL, RelativeLayout newRL){
        // Only the last digits come from the server, and the rest of the number is masked as "XXXX
        // XXXX XXXX". For example, last_digits "4242" shows as "XXXX XXXX XXXX 4242".
        filledCard.setText("XXXX XXXX XXXX " + card.getAsJsonPrimitive("last_digits").getAsString());
        // The brand name is set as the content description, not as a picture, so screen readers
        // can announce the card type.
        brandImageView.setContentDescription(card.getAsJsonPrimitive("brand").getAsString());
        // The card ID is kept in this text view, so later payment steps can read it from there.
        cardIDTextView.setText(card.getAsJsonPrimitive("cardID").getAsString());
        // The saved-card layout is shown and the new-card layout hidden.
        oldRL.setVisibility(View.VISIBLE);
        newRL.setVisibility(View.INVISIBLE);
    }

    public static void getCustomerCard(Context context, String omiseID, CreditCardEditText filledCard, ImageView brandImageView, TextView cardIDTextView, RelativeLayout oldRL, RelativeLayout newRL, KProgressHUD hud){

        // The reply's card fields sit at the top level of the body, next to "status", which is why
        // showCard receives the whole body.
        Call<JsonObject> call = getCustomerAPIs().getCustomerCard(omiseID);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // Any non-success status counts as "no saved card" and switches to the new-card
                // form. A transport failure changes neither layout.
                if(status.equals("success")){
                    showCard(response.body(), filledCard, brandImageView, cardIDTextView, oldRL, newRL);
                } else {
                    //no saved card, ask for a new one
                    oldRL.setVisibility(View.INVISIBLE);
                    newRL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while getting card: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    public static void addNewCustomerCard(Context context, Customer customer, String tokenID, String cardID, CreditCardEditText filledCard, ImageView brandImageView, TextView cardIDTextView,
                                          RelativeLayout oldRL, RelativeLayout newRL, Button nextButton, EditText fullName, EditText cvv, EditText cardNumber, TextView expiry, KProgressHUD hud){

        // Registers the new card under the customer's existing omiseID, using a token created
        // beforehand, so this path needs a customer that already has one.
        Call<JsonObject> call = getCustomerAPIs().addNewCard(customer.omiseID, tokenID, cardID);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // On success the saved card is shown, the button text becomes "place order", and
                // the card form fields are emptied. On failure the typed details stay, so the user
                // can retry.
                if(status.equals("success")){
                    showCard(response.body(), filledCard, brandImageView, cardIDTextView, oldRL, newRL);
                    nextButton.setText(context.getString(R.string.placeOrder));
                    fullName.setText("");
                    cvv.setText("");
                    cardNumber.setText("");
                    expiry.setText("");
                    TastyToast.makeText(context, context.getString(R.string.cardSaved), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while adding card: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    /**
     * Used when the customer has no billing record yet. The first call creates one from the email
     * and token, the second stores its ID with the customer, and only then is the card charged.
     */
    public static void addCustomerAndCard(PaymentFragment paymentFragment, Customer customer, String tokenID, TextView cardIDTextView, int amount, int deliveryCharges, String deliveryTime, String deliveryDate,
                                          int totalCharges, int totalItems, boolean isRestaurant, List<Product> productList, int voucherAmount, String voucherID, int lateNightSurcharge, KProgressHUD hud){

        Context context = paymentFragment.getContext();

        // The HUD stays visible across all three chained calls; each branch that stops the chain
        // hides it.
        Call<JsonObject> call = getCustomerAPIs().addCustomer(customer.email, tokenID);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){

                    // Both IDs are read only on success, and a success reply must contain both of
                    // them.
                    String omiseID = response.body().getAsJsonPrimitive("omiseID").getAsString();
                    String cardID = response.body().getAsJsonPrimitive("cardID").getAsString();
                    // The card ID is put on screen before the second call, so it stays there even
                    // when storing the billing ID fails.
                    cardIDTextView.setText(cardID);

                    //keep the billing id with the customer, then charge the new card
                    Call<JsonObject> call2 = getCustomerAPIs().updateCustomerCard(customer.customerID, omiseID);
                    // The inner Answer declares its own call and response parameters, which hide
                    // the outer ones, so the status read below is the reply to updateCustomerCard.
                    call2.enqueue(new Answer() {
                        @Override
                        public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                            System.out.println("Response: " + response.body().toString());

                            String status = response.body().getAsJsonPrimitive("status").getAsString();

                            if(status.equals("success")){
                                // The local customer gets the omiseID only after the server stored
                                // it, so the record in Shared_Preferences never holds an ID the
                                // server lacks.
                                customer.omiseID = omiseID;
                                Shared_Preferences.saveCurrentCustomer(context, customer);

                                // Charging starts only after the customer is saved, because
                                // chargeCustomer reads the customer ID back from
                                // Shared_Preferences.
                                chargeCustomer(paymentFragment, omiseID, cardID, amount, deliveryCharges, deliveryTime, deliveryDate, totalCharges, totalItems, isRestaurant,
                                        productList, voucherAmount, voucherID, lateNightSurcharge, hud);
                            } else {
                                Utilities.hideHUD(hud);
                                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Utilities.hideHUD(hud);
                            System.out.println("Failed while updating customer card: " + t.getMessage());
                            TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                        }
                    });

                } else {
                    Utilities.hideHUD(hud);
                    // A non-success answer to adding the customer is reported as an invalid card,
                    // unlike the generic error used for transport failures.
                    TastyToast.makeText(context, context.getString(R.string.ccInvalid), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while adding customer card: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    /**
     * The order date and status are fixed before the request is sent, and both are handed on,
     * whether the order is placed directly or after the authorization form.
     */
    public static void chargeCustomer(PaymentFragment paymentFragment, String omiseID, String cardID, int amount, int deliveryCharges, String deliveryTime, String deliveryDate,
                                      int totalCharges, int totalItems, boolean isRestaurant, List<Product> productList, int voucherAmount, String voucherID, int lateNightSurcharge, KProgressHUD hud){

        Context context = paymentFragment.getContext();
        // Needs a stored current customer, since its ID is read here before any request is sent.
        String customerID = Shared_Preferences.getCurrentCustomer(context).customerID;
        String orderDate = Utilities.getCurrentDate();
        String orderStatus = "Awaiting Confirmation";

        // The amount is sent as text; for example, 1500 becomes "1500".
        Call<JsonObject> call = getCustomerAPIs().chargeCustomer(omiseID, cardID, "" + amount);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){

                    String chargeID = response.body().getAsJsonPrimitive("chargeID").getAsString();
                    // "authorize_uri" is read before "paid" is checked, so a success reply must
                    // contain it even when no authorization is needed. An empty value counts as
                    // having no authorization step.
                    String authorizeURL = response.body().getAsJsonPrimitive("authorize_uri").getAsString();

                    // There are three outcomes: paid now goes straight to retrieveCharge, a
                    // non-empty authorize URI opens the authorization form, and anything else ends
                    // with "payment not completed".
                    if(response.body().getAsJsonPrimitive("paid").getAsBoolean()){
                        //no authorization needed, place the order with the charge's transaction
                        retrieveCharge(paymentFragment, chargeID, "" + amount, customerID, orderDate, orderStatus, deliveryTime, deliveryDate, deliveryCharges, chargeID,
                                voucherAmount, paymentFragment.points, voucherID, lateNightSurcharge, totalCharges, totalItems, isRestaurant,
                                paymentFragment.convertProductListIntoJsonArray(productList), hud);
                    } else if(authorizeURL.length() > 0){
                        //the customer authorizes the charge, the order is placed when the form returns (PaymentFragment.onActivityResult)
                        paymentFragment.showAuthorizingPaymentForm(authorizeURL, chargeID, customerID, "" + amount, orderDate, orderStatus, deliveryTime, deliveryDate,
                                deliveryCharges, voucherAmount, voucherID, lateNightSurcharge, totalItems, isRestaurant, productList);
                    } else {
                        // A charge that is neither paid nor authorizable stops the flow here, with
                        // no order placed.
                        Utilities.hideHUD(hud);
                        TastyToast.makeText(context, context.getString(R.string.paymentNotCompleted), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }

                } else {
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.paymentNotCompleted), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while charging customer: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    /**
     * Re-reads the charge from the server, so the order is inserted only when the retrieved charge
     * itself reports paid and carries a transaction ID.
     */
    public static void retrieveCharge(PaymentFragment paymentFragment, String chargeID, String amount, String customerID, String orderDate, String orderStatus, String deliveryTime, String deliveryDate,
                                      int deliveryCharges, String omiseChargeID, int voucherMoney, int points, String voucherID, int lateNightSurcharge, int totalCharges, int totalItems,
                                      boolean isRestaurant, JSONObject productList, KProgressHUD hud){

        // The charge ID is also passed on as omiseChargeID, so on the direct path the order stores
        // the same ID in both places.
        Context context = paymentFragment.getContext();

        Call<JsonObject> call = getCustomerAPIs().retrieveCharge(chargeID);
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // Both conditions must hold. A "success" status with paid false takes the same
                // "payment not completed" branch as a failure.
                if(status.equals("success") && response.body().getAsJsonPrimitive("paid").getAsBoolean()){

                    String transactionID = response.body().getAsJsonPrimitive("transactionID").getAsString();

                    // The counts and charges become strings here ("" + value) before going to the
                    // order call, and the HUD is handed on to it.
                    OrderCalls.insertOrder(context, amount, customerID, "" + totalItems, orderDate, orderStatus, deliveryTime, deliveryDate, "" + deliveryCharges,
                            omiseChargeID, transactionID, voucherMoney, points, voucherID, lateNightSurcharge, totalCharges, isRestaurant, productList, hud);

                } else {
                    //charge not paid
                    Utilities.hideHUD(hud);
                    TastyToast.makeText(context, context.getString(R.string.paymentNotCompleted), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while retrieving charge: " + t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    //send a favorites call, then run what follows a success or a failure
    private static void updateFavorites(Context context, Call<JsonObject> call, KProgressHUD hud, Runnable onSuccess, Runnable onFailure){

        // Shared by the add and remove paths: the HUD is hidden first, then exactly one of the two
        // Runnables runs.
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // Inside this callback, onFailure names the Runnable parameter, not the callback
                // method, because Java looks up variables and methods separately.
                if(status.equals("success")){
                    onSuccess.run();
                } else {
                    // The failure Runnable runs both for a non-success status and for a transport
                    // failure, so the heart is put back in either case.
                    onFailure.run();
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed while updating favorites: " + t.getMessage());
                onFailure.run();
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
            }
        });
    }

    private static void saveFavorite(Context context, Product product){
        // A missing stored list starts empty. The stored list is read twice: once for the null
        // test and once for use.
        List<Product> favoriteProducts = Shared_Preferences.getFavoriteProducts(context) != null ? Shared_Preferences.getFavoriteProducts(context) : new ArrayList<>();
        // contains relies on Product's equals, so the same favourite is not stored twice.
        if(!favoriteProducts.contains(product)){
            favoriteProducts.add(product);
        }
        Shared_Preferences.saveFavoriteProducts(context, favoriteProducts);
    }

    private static void removeFavorite(Context context, Product product, boolean fromFavorites, List<Product> products){
        // remove also relies on Product's equals, and removing a product that is not in the list
        // leaves it unchanged.
        List<Product> favoriteProducts = Shared_Preferences.getFavoriteProducts(context) != null ? Shared_Preferences.getFavoriteProducts(context) : new ArrayList<>();
        favoriteProducts.remove(product);
        Shared_Preferences.saveFavoriteProducts(context, favoriteProducts);

        //on the favorites screen the product leaves the list
        if(fromFavorites){
            // Only the caller's list is changed here; refreshing the adapter is left to
            // removeFromFavorites.
            products.remove(product);
        }
    }

    /**
     * Passes null as the second heart, so only the tapped button is updated.
     */
    public static void addToFavorites(Context context, Customer customer, Product product, SparkButton sparkButton, KProgressHUD hud){
        addToFavoritesDialog(context, customer, product, sparkButton, null, hud);
    }

    /**
     * The stored favourites and both hearts change only after the server confirms. If the request
     * fails, only the tapped heart is set back to unchecked.
     */
    public static void addToFavoritesDialog(Context context, Customer customer, Product product, SparkButton sparkButton, SparkButton previousSparkButton, KProgressHUD hud){

        updateFavorites(context, getCustomerAPIs().addToFavorites(customer.customerID, product.productID), hud,
                () -> {
                    saveFavorite(context, product);
                    sparkButton.setChecked(true);
                    if(previousSparkButton != null){
                        previousSparkButton.setChecked(true);
                    }
                },
                () -> sparkButton.setChecked(false));
    }

    //remove on the server, then from the saved favourites, the heart buttons and, on the favorites screen, the list
    private static void removeFromFavorites(Context context, Customer customer, Product product, SparkButton sparkButton, SparkButton previousSparkButton,
                                            RecyclerView.Adapter<?> adapter, boolean fromFavorites, List<Product> products, KProgressHUD hud){

        // Mirrors the add path with checked and unchecked swapped: on failure the tapped heart is
        // set back to checked.
        updateFavorites(context, getCustomerAPIs().removeFromFavorites(customer.customerID, product.productID), hud,
                () -> {
                    // The product is removed from storage and from the list before the adapter is
                    // notified, so the refreshed list no longer shows it.
                    removeFavorite(context, product, fromFavorites, products);
                    sparkButton.setChecked(false);
                    if(previousSparkButton != null){
                        previousSparkButton.setChecked(false);
                    }
                    // The adapter is refreshed only on the favorites screen, since that is the
                    // only case where the list changed.
                    if(fromFavorites){
                        adapter.notifyDataSetChanged();
                    }
                },
                () -> sparkButton.setChecked(true));
    }

    /**
     * These four entry points differ only in the adapter type and in whether a second heart is
     * passed. All of them end in removeFromFavorites.
     */
    public static void deleteFavorite(Context context, Customer customer, Product product, SparkButton sparkButton, RVAdapterShopProduct adapter, boolean fromFavorites,
                                      List<Product> products, int position, KProgressHUD hud){
        removeFromFavorites(context, customer, product, sparkButton, null, adapter, fromFavorites, products, hud);
    }

    /**
     * The second heart, previousSparkButton, is unchecked together with the tapped one on success.
     */
    public static void deleteFavoriteDialog(Context context, Customer customer, Product product, SparkButton sparkButton, SparkButton previousSparkButton, RVAdapterShopProduct adapter,
                                            boolean fromFavorites, List<Product> products, int position, KProgressHUD hud){
        removeFromFavorites(context, customer, product, sparkButton, previousSparkButton, adapter, fromFavorites, products, hud);
    }

    /**
     * Same as deleteFavorite, but for a restaurant product adapter.
     */
    public static void deleteFavorite2(Context context, Customer customer, Product product, SparkButton sparkButton, RVAdapterRestaurantProduct adapter, boolean fromFavorites,
                                       List<Product> products, int position, KProgressHUD hud){
        removeFromFavorites(context, customer, product, sparkButton, null, adapter, fromFavorites, products, hud);
    }

    /**
     * Same as deleteFavoriteDialog, but for a restaurant product adapter.
     */
    public static void deleteFavoriteDialog2(Context context, Customer customer, Product product, SparkButton sparkButton, SparkButton previousSparkButton, RVAdapterRestaurantProduct adapter,
                                             boolean fromFavorites, List<Product> products, int position, KProgressHUD hud){
        removeFromFavorites(context, customer, product, sparkButton, previousSparkButton, adapter, fromFavorites, products, hud);
    }
}
