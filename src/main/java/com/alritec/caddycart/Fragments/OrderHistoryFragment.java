/*
 * Loads the signed-in customer's past orders and lists them in a RecyclerView. onCreateView sets
 * up the views and, only when Shared_Preferences holds a current customer, shows the HUD and calls
 * getHistoryOrder. That method builds its own OkHttp and Retrofit client, sends the customer ID
 * through OrderInterface, and in the async callback turns the JSON into Order objects made of
 * Product entries, where each bundle becomes one Product carrying its items. A "success" status
 * fills the list through RVAdapterCurrentOrder; a "failure" status shows the empty-state image and
 * text.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderHistoryFragment extends Fragment {

    TextView emptyOrderTextView;
    ImageView emptyOrderImageView;
    KProgressHUD hud;
    RecyclerView recyclerView;

    RVAdapterCurrentOrder adapterCurrentOrder;

    /**
     * Accumulator for the order being parsed. That order's products and bundles are appended here,
     * then the list goes into the Order and a new list takes its place, so no two orders share a
     * list.
     */
    List<Product> productList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);

        emptyOrderTextView = view.findViewById(R.id.emptyOrderTextView);
        emptyOrderImageView = view.findViewById(R.id.emptyOrderImageView);
        recyclerView = view.findViewById(R.id.recyclerView);

        // SETTING UP THE HUD
        hud = Utilities.setUpHUD(getContext(), hud);

        // SETTING UP FONTFACE
        Typeface fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        // ASSIGNING FONTS TO VIEWS
        emptyOrderTextView.setTypeface(fontRegular);

        // SETTING UP THE RECYCLER VIEW
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without a stored customer no request is made, and the empty-state views are left as the
        // layout sets them.
        if(Shared_Preferences.getCurrentCustomer(getContext()) != null){

            // GET HISTORY ORDER IF THERE IS A CURRENT CUSTOMER
            Customer customer = Shared_Preferences.getCurrentCustomer(getContext());
            Utilities.showHUD(hud);
            getHistoryOrder(getContext(), customer, hud);
        }

        return view;
    }

    /**
     * Context and HUD come from the caller. The HUD is hidden in both onResponse and onFailure, so
     * the caller shows it first and it closes whatever the outcome.
     */
    public void getHistoryOrder(final Context context, Customer customer, final KProgressHUD hud){

        // TEMP LIST THAT CONTAINS ORDERS
        final List<Order> orders = new ArrayList<>();

        // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // CREATING THE OKHTTPCLIENT BUILDER
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {

                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Adds "Connection: close" to every request, asking the server to close
                        // the connection after each response rather than keep it for reuse. The
                        // builder above limits connect to 20 s, write to 10 s and read to 30 s.
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        // BUILDING RETROFIT OBJECT AND ATTACHING THE OKHTTPCLIENT OBJECT TO IT
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/Shop%20App/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // BUILDING THE INTERFACE API CALLS OBJECT
        OrderInterface orderInterface = retrofit.create(OrderInterface.class);
        // The customer's ID is the only input. The call is asynchronous, so this method returns
        // before any order is parsed.
        Call<JsonObject> orderDetails = orderInterface.getHistoryOrder(customer.customerID);

        // ENQUEUE THE INTERFACE API CALLS OBJECT
        orderDetails.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                // The HUD is hidden first, so it also closes when the body is null and the method
                // returns early.
                Utilities.hideHUD(hud);
                if(response.body() == null){
                    return;
                }
                // RESPONSE WILL BE SUCCESS AND FAILURE. FOLLOWING IS THE MESSAGE RECEIVED FROM THE SERVER
                System.out.println("Response: " + response.body().toString());
                // The status string selects the branch; any value other than "success" or
                // "failure" leaves the screen unchanged.
                String responseString = response.body().getAsJsonPrimitive("status").getAsString();
                if(responseString.equals("success")){

                    // GETTING ARRAY OF ORDERS
                    JsonArray ordersArray = response.body().getAsJsonArray("orders");
                    for(int i=0; i<ordersArray.size(); i++){

                        // DEFINING ORDER COMPONENTS INSIDE ARRAY
                        String orderID = ordersArray.get(i).getAsJsonObject().get("Order_ID").getAsString();
                        int total_Price = ordersArray.get(i).getAsJsonObject().get("Total_Price").getAsInt();
                        int delivery_Charges = ordersArray.get(i).getAsJsonObject().get("Delivery_Charges").getAsInt();
                        int lateNightSurcharge = ordersArray.get(i).getAsJsonObject().get("Late_Night_Surcharge").getAsInt();
                        int voucherAmount = ordersArray.get(i).getAsJsonObject().get("Voucher_Amount").getAsInt();
                        int points = ordersArray.get(i).getAsJsonObject().get("Points").getAsInt();
                        String orderDate = ordersArray.get(i).getAsJsonObject().get("Order_Date").getAsString();
                        String status = ordersArray.get(i).getAsJsonObject().get("Status").getAsString();
                        String expectedDeliveryDateAndTime = ordersArray.get(i).getAsJsonObject().get("Expected_Delivery_Date_Time").getAsString();

                        // CASE WHEN THERE IS A PRODUCT ARRAY IN THE JSONOBJECT
                        if(ordersArray.get(i).getAsJsonObject().get("products") != null){

                            // GETTING ARRAY OF PRODUCTS
                            JsonArray products = ordersArray.get(i).getAsJsonObject().get("products").getAsJsonArray();
                            for(int j=0; j<products.size(); j++){

                                // DEFINING PRODUCT COMPONENTS INSIDE ARRAY
                                String product_ID = products.get(j).getAsJsonObject().get("Product_ID").getAsString();
                                String name = products.get(j).getAsJsonObject().get("Name").getAsString();
                                String description = products.get(j).getAsJsonObject().get("Description").getAsString();
                                String halalStatus = products.get(j).getAsJsonObject().get("Halal").getAsString();
                                int price = products.get(j).getAsJsonObject().get("Price").getAsInt();
                                int discount = products.get(j).getAsJsonObject().get("Discount").getAsInt();
                                // Buying_Price is read as a string and then parsed, so it keeps a
                                // decimal part, e.g. "12.5" becomes 12.5, unlike Price, which is
                                // read as an int.
                                double buyingPrice = Double.parseDouble(products.get(j).getAsJsonObject().get("Buying_Price").getAsString());
                                String size = products.get(j).getAsJsonObject().get("Size").getAsString();
                                String category = products.get(j).getAsJsonObject().get("Category").getAsString();
                                String shop = products.get(j).getAsJsonObject().get("Shop").getAsString();
                                String image = products.get(j).getAsJsonObject().get("Image").getAsString();
                                String backImage = products.get(j).getAsJsonObject().get("Back_Image").getAsString();
                                int prodTotalPrice = products.get(j).getAsJsonObject().get("Total_Price").getAsInt();
                                int quantity = products.get(j).getAsJsonObject().get("Quantity").getAsInt();
                                boolean isBuy1Get1 = products.get(j).getAsJsonObject().get("Buy_1_Get_1").getAsBoolean();
                                String percentageDiscount = products.get(j).getAsJsonObject().get("Percentage_Discount").getAsString();

                                // Always "Yes" for history items, since the response is not read
                                // for availability.
                                String storeAvailability = "Yes";

                                Product product = new Product(product_ID, name, description, halalStatus, price, discount, buyingPrice,
                                        size, category, shop, image, backImage, quantity, storeAvailability);
                                product.totalPrice = prodTotalPrice;
                                product.isBuy1Get1 = isBuy1Get1;
                                // INFLATING PERCENTAGE DISCOUNT
                                if(percentageDiscount.contains("/")){

                                    String[] percentageDiscountArray = percentageDiscount.split("/");
                                    int minQuantity = Integer.parseInt(percentageDiscountArray[0]);
                                    int percentage = Integer.parseInt(percentageDiscountArray[1]);
                                    product.percentageDiscount.minQuantity = minQuantity;
                                    product.percentageDiscount.percentage = percentage;
                                }
                                productList.add(product);
                            }
                        }

                        // LOOKING FOR ANY BUNDLES IN THE ORDER
                        if(ordersArray.get(i).getAsJsonObject().get("bundles") != null){

                            // GETTING ARRAY OF BUNDLES
                            JsonArray bundles = ordersArray.get(i).getAsJsonObject().get("bundles").getAsJsonArray();
                            // Holds one bundle's items. It is replaced after each bundle, so every
                            // bundle keeps its own list.
                            List<Product> tempProdList = new ArrayList<>();

                            for(int j=0; j<bundles.size(); j++){

                                // DEFINING COMPONENTS INSIDE ARRAY
                                String bundle_ID = bundles.get(j).getAsJsonObject().get("Bundle_ID").getAsString();
                                String bundleName = bundles.get(j).getAsJsonObject().get("Name").getAsString();
                                int bundleQuantity = bundles.get(j).getAsJsonObject().get("Quantity").getAsInt();
                                int bundleTotalPrice = bundles.get(j).getAsJsonObject().get("Total_Price").getAsInt();

                                // GETTING ARRAY OF PRODUCTS
                                JsonArray products = bundles.get(j).getAsJsonObject().get("products").getAsJsonArray();
                                for(int k=0; k<products.size(); k++){

                                    String product_ID = products.get(k).getAsJsonObject().get("Product_ID").getAsString();
                                    String name = products.get(k).getAsJsonObject().get("Name").getAsString();
                                    boolean isBuy1Get1 = products.get(k).getAsJsonObject().get("Buy_1_Get_1").getAsBoolean();
                                    String percentageDiscount = products.get(k).getAsJsonObject().get("Percentage_Discount").getAsString();

                                    // Bundle items carry only ID, name, Buy_1_Get_1 and the
                                    // percentage discount; no price, quantity or images are read
                                    // for them.
                                    Product temp = new Product();
                                    temp.productID = product_ID;
                                    temp.productName = name;
                                    temp.isBuy1Get1 = isBuy1Get1;

                                    // INFLATING PERCENTAGE DISCOUNT
                                    if(percentageDiscount.contains("/")){

                                        String[] percentageDiscountArray = percentageDiscount.split("/");
                                        int minQuantity = Integer.parseInt(percentageDiscountArray[0]);
                                        int percentage = Integer.parseInt(percentageDiscountArray[1]);
                                        temp.percentageDiscount.minQuantity = minQuantity;
                                        temp.percentageDiscount.percentage = percentage;
                                    }
                                    tempProdList.add(temp);
                                }

                                // The bundle itself is stored as one Product. Its ID fills both
                                // productID and bundleID, and its quantity and total come from the
                                // bundle entry, so bundles and plain products sit in one item
                                // list.
                                Product product = new Product();
                                product.productID = bundle_ID;
                                product.productName = bundleName;
                                product.totalPrice = bundleTotalPrice;
                                product.quantity = bundleQuantity;
                                product.bundle.bundleID = bundle_ID;
                                product.bundle.bundleName = bundleName;
                                product.bundle.bundleItems = tempProdList;
                                productList.add(product);
                                tempProdList = new ArrayList<>();
                            }

                        }

                        // At this point productList holds this order's plain products first, then
                        // its bundles.
                        Order order = new Order(orderID, total_Price, delivery_Charges, lateNightSurcharge,
                                voucherAmount, points, orderDate, status, expectedDeliveryDateAndTime, productList);
                        orders.add(order);

                        // A new list is made instead of clearing the old one, so the list passed
                        // to this Order is not altered while the next order is parsed.
                        productList = new ArrayList<>();
                    }

                    // PRINTING ORDERS
                    for(int i=0; i<orders.size(); i++){

                        // Debug output only: prints each order ID with its item IDs and names, and
                        // nothing else depends on it.
                        System.out.println("Order ID: " + orders.get(i).orderID);

                        for(int j=0; j<orders.get(i).orderItems.size(); j++){

                            System.out.println("Product ID: " + orders.get(i).orderItems.get(j).productID);
                            System.out.println("Product Name: " + orders.get(i).orderItems.get(j).productName);
                        }
                    }

                    // The adapter is built only on success and receives all parsed orders at once,
                    // together with the recyclerView and context.
                    adapterCurrentOrder = new RVAdapterCurrentOrder(orders, recyclerView, getContext());
                    recyclerView.setAdapter(adapterCurrentOrder);
                }
                else if(responseString.equals("failure")){

                    // A "failure" status is treated as having no orders; the list is left without
                    // an adapter.
                    emptyOrderImageView.setVisibility(View.VISIBLE);
                    emptyOrderTextView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // A network failure only hides the HUD and logs the message; no empty-state or
                // error view is shown.
                Utilities.hideHUD(hud);
                System.out.println("Failed: " + t.getMessage());
            }
        });

    }
}
