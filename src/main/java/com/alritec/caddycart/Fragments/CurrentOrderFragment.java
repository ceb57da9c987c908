/*
 * Lists the logged-in customer's current orders. onCreateView binds views, sets up a vertical
 * RecyclerView and, when a customer is stored, shows the HUD and calls getCurrentOrder. That
 * method builds its own OkHttp and Retrofit clients and sends one asynchronous request. Its
 * callback hides the HUD, parses each order's plain products and bundles into Product objects,
 * groups them into Order objects and hands the list to an RVAdapterCurrentOrder; a failure status
 * instead reveals the empty-order image and text. The field orderItemsList gathers one order's
 * items at a time and is replaced after each order.
 */
package com.alritec.caddycart.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Custom_Adapters.RVAdapterCurrentOrder;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Order;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.OrderInterface;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CurrentOrderFragment extends Fragment {
    TextView emptyOrderTextView;
    ImageView emptyOrderImageView;
    RecyclerView recyclerView;
    RVAdapterCurrentOrder adapterCurrentOrder;
    KProgressHUD hud;
    /**
     * Items of the order being parsed; getCurrentOrder fills it for one order and then swaps in a
     * fresh list, so each Order keeps the list it was built with.
     */
    List<Product> orderItemsList = new ArrayList<>();
    public CurrentOrderFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_current_order,container,false);
        //Getting and setting views
        emptyOrderTextView = (TextView)view.findViewById(R.id.emptyOrderTextView);
        emptyOrderImageView = (ImageView)view.findViewById(R.id.emptyOrderImageView);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        // The HUD is created before getCurrentOrder starts, so the callback has something to hide.
        hud = Utilities.setUpHUD(getContext(),hud);
        //Setting fonts
        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        emptyOrderTextView.setTypeface(regular);
        //Initializing recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        //If customer is already logged in then get his current order
        if(Shared_Preferences.getCurrentCustomer(getContext()) != null){
            Customer customer = Shared_Preferences.getCurrentCustomer(getContext());
            //Showing laoding
            Utilities.showHUD(hud);
            getCurrentOrder(getContext(),customer,hud);
        }
        return view;
    }

    //Method to fetch customer's current order
    public void getCurrentOrder(Context context,Customer customer,KProgressHUD hud){
        // Orders are collected here and only given to the adapter once the whole response has been
        // parsed.
        List<Order> ordersList = new ArrayList<>();
        // Lenient Gson accepts slightly malformed JSON from the server instead of failing the
        // conversion.
        Gson gson = new GsonBuilder().setLenient().create();

        // Client with its own timeouts: 20 seconds to connect, 10 to write and 30 to read; a
        // request exceeding them ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Adds Connection: close to every request, asking the server to close the
                        // connection after the reply instead of keeping it open for reuse.
                        return chain.proceed(chain.request().newBuilder().addHeader("Connection", "close").build());
                    }
                })
                .build();

        // The base URL ends in a slash, which Retrofit requires so the relative endpoint paths in
        // OrderInterface resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://grocery.example/Store%20App/App Scripts/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        OrderInterface orderInterface = retrofit.create(OrderInterface.class);
        // The customer ID goes to the endpoint; enqueue runs the call off the calling thread and
        // reports back through the callback below.
        Call<JsonObject> call = orderInterface.getCurrentOrder(customer.customerID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Utilities.hideHUD(hud);
                // A null body covers error HTTP codes and empty replies; the toast uses the
                // context passed in rather than getContext.
                if(response.body() == null){
                    TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    return;
                }
                System.out.println("Response: "+response.body().toString());
                // Status is read as a string; only success and failure are handled, so any other
                // value leaves the screen unchanged.
                String status = response.body().getAsJsonPrimitive("status").getAsString();
                if(status.equals("success")){
                    JsonArray ordersArray = response.body().getAsJsonArray("orders");
                    for(int i = 0; i < ordersArray.size();i++){
                        //Getting order details
                        String orderID = ordersArray.get(i).getAsJsonObject().get("Order_ID").getAsString();
                        int totalPrice = ordersArray.get(i).getAsJsonObject().get("Total_Price").getAsInt();
                        int deliveryCharges = ordersArray.get(i).getAsJsonObject().get("Delivery_Charges").getAsInt();
                        int lateNightSurcharge = ordersArray.get(i).getAsJsonObject().get("Late_Night_Surcharge").getAsInt();
                        int voucherDiscount = ordersArray.get(i).getAsJsonObject().get("Voucher_Amount").getAsInt();
                        int points = ordersArray.get(i).getAsJsonObject().get("Points").getAsInt();
                        String orderDate = ordersArray.get(i).getAsJsonObject().get("Order_Date").getAsString();
                        String orderStatus = ordersArray.get(i).getAsJsonObject().get("Status").getAsString();
                        String expectedDeliveryDateTime = ordersArray.get(i).getAsJsonObject().get("Expected_Delivery_Date_Time").getAsString();
                        //Getting individual products
                        if(ordersArray.get(i).getAsJsonObject().get("products") != null) {
                            JsonArray productsArray = ordersArray.get(i).getAsJsonObject().get("products").getAsJsonArray();
                            for (int j = 0; j < productsArray.size(); j++) {
                                String productID = productsArray.get(j).getAsJsonObject().get("Product_ID").getAsString();
                                String productName = productsArray.get(j).getAsJsonObject().get("Name").getAsString();
                                String productDescription = productsArray.get(j).getAsJsonObject().get("Description").getAsString();
                                String productHalal = productsArray.get(j).getAsJsonObject().get("Halal").getAsString();
                                int price = productsArray.get(j).getAsJsonObject().get("Price").getAsInt();
                                int discount = productsArray.get(j).getAsJsonObject().get("Discount").getAsInt();
                                // Buying_Price is read as a string and parsed to a double, so it
                                // may hold a decimal, unlike the integer prices.
                                double buyingPrice = Double.parseDouble((productsArray.get(j).getAsJsonObject().get("Buying_Price").getAsString()));
                                String productSize = productsArray.get(j).getAsJsonObject().get("Size").getAsString();
                                String productCategory = productsArray.get(j).getAsJsonObject().get("Category").getAsString();
                                String productShop = productsArray.get(j).getAsJsonObject().get("Shop").getAsString();
                                String productImage = productsArray.get(j).getAsJsonObject().get("Image").getAsString();
                                String productBackImage = productsArray.get(j).getAsJsonObject().get("Back_Image").getAsString();
                                int productTotalPrice = productsArray.get(j).getAsJsonObject().get("Total_Price").getAsInt();
                                int productQuantity = productsArray.get(j).getAsJsonObject().get("Quantity").getAsInt();
                                boolean productBuy1Get1 = productsArray.get(j).getAsJsonObject().get("Buy_1_Get_1").getAsBoolean();
                                String productPercentageDiscount = productsArray.get(j).getAsJsonObject().get("Percentage_Discount").getAsString();
                                //Creating object of Product.java
                                Product product = new Product(productID,productName,productDescription,productHalal,price,discount,buyingPrice,productSize,productCategory,productShop,
                                        productImage,productBackImage,productQuantity,"Yes");
                                // Total price and the buy-one-get-one flag are not taken by the
                                // constructor and are set afterwards.
                                product.totalPrice = productTotalPrice;
                                product.isBuy1Get1 = productBuy1Get1;
                                // Percentage_Discount holds minimum quantity and percentage split
                                // by a slash, e.g. 3/10 sets minQuantity 3 and percentage 10; a
                                // value without a slash leaves the product's defaults.
                                if(productPercentageDiscount.contains("/")){
                                    String split[] = productPercentageDiscount.split("/");
                                    int minQuantity = Integer.parseInt(split[0]);
                                    int percentage = Integer.parseInt(split[1]);
                                    product.percentageDiscount.minQuantity = minQuantity;
                                    product.percentageDiscount.percentage = percentage;
                                }
                                orderItemsList.add(product);
                            }//forLoop
                        }//If condition

                        //Getting individual bundles and their respective items
                        if(ordersArray.get(i).getAsJsonObject().get("bundles") != null) {
                            JsonArray bundlesArray = ordersArray.get(i).getAsJsonObject().get("bundles").getAsJsonArray();
                            // Collects the items of one bundle; it is replaced after each bundle
                            // so every bundle product owns its own item list.
                            List<Product> bundleItemsList = new ArrayList<>();
                            for(int j = 0; j < bundlesArray.size();j++){
                                String bundleID = bundlesArray.get(j).getAsJsonObject().get("Bundle_ID").getAsString();
                                String bundleName = bundlesArray.get(j).getAsJsonObject().get("Name").getAsString();
                                int bundleQuantity = bundlesArray.get(j).getAsJsonObject().get("Quantity").getAsInt();
                                int bundleTotalPrice = bundlesArray.get(j).getAsJsonObject().get("Total_Price").getAsInt();
                                JsonArray productsArray2 = bundlesArray.get(j).getAsJsonObject().get("products").getAsJsonArray();
                                for(int k = 0; k < productsArray2.size();k++){
                                    String productId = productsArray2.get(k).getAsJsonObject().get("Product_ID").getAsString();
                                    String productName = productsArray2.get(k).getAsJsonObject().get("Name").getAsString();
                                    boolean productBuy1Get1 = productsArray2.get(k).getAsJsonObject().get("Buy_1_Get_1").getAsBoolean();
                                    String productPercentageDiscount = productsArray2.get(k).getAsJsonObject().get("Percentage_Discount").getAsString();

                                    // Bundle members carry only ID, name and discount settings,
                                    // not prices, images or quantities.
                                    Product product = new Product();
                                    product.productID = productId;
                                    product.productName = productName;
                                    product.isBuy1Get1 = productBuy1Get1;
                                    if(productPercentageDiscount.contains("/")){
                                        String split[] = productPercentageDiscount.split("/");
                                        int minQuantity = Integer.parseInt(split[0]);
                                        int percentage = Integer.parseInt(split[1]);
                                        product.percentageDiscount.minQuantity = minQuantity;
                                        product.percentageDiscount.percentage = percentage;
                                    }
                                    bundleItemsList.add(product);
                                }
                                // The bundle itself becomes one Product whose ID and name are the
                                // bundle's and whose bundle field holds its items, so it sits in
                                // the same item list as plain products.
                                Product product = new Product();
                                product.productID = bundleID;
                                product.productName = bundleName;
                                product.totalPrice = bundleTotalPrice;
                                product.quantity = bundleQuantity;
                                product.bundle.bundleID = bundleID;
                                product.bundle.bundleName = bundleName;
                                product.bundle.bundleItems = bundleItemsList;
                                orderItemsList.add(product);
                                bundleItemsList = new ArrayList<>();
                            }

                        }//If condition

                        // The order takes the current orderItemsList, plain products first and
                        // bundles after, before a new list is made for the next order.
                        ordersList.add(new Order(orderID,totalPrice,deliveryCharges,lateNightSurcharge,voucherDiscount,
                                points,orderDate,orderStatus,expectedDeliveryDateTime,orderItemsList));
                        orderItemsList = new ArrayList<>();
                    }//forLoop
                    // Logs each order ID and its items' IDs and names to standard output; the
                    // screen is not affected.
                    for(int i = 0;i < ordersList.size();i++){
                        System.out.println("Order ID: "+ordersList.get(i).orderID);
                        for(int j = 0; j < ordersList.get(i).orderItems.size();j++){
                            System.out.println("Product ID: "+ordersList.get(i).orderItems.get(j).productID);
                            System.out.println("Product Name: "+ordersList.get(i).orderItems.get(j).productName);
                        }

                    }
                    // A new adapter is set on every successful reply, replacing any earlier one.
                    adapterCurrentOrder = new RVAdapterCurrentOrder(ordersList,recyclerView,getContext());
                    recyclerView.setAdapter(adapterCurrentOrder);

                }else if(status.equals("failure")){
                    // Failure means there is no current order, so the empty-state image and text
                    // are shown.
                    emptyOrderImageView.setVisibility(View.VISIBLE);
                    emptyOrderTextView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed: "+t.getMessage());
                TastyToast.makeText(context, context.getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }
}
