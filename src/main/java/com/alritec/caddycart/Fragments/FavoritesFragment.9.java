package com.alritec.caddycart.Fragments;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Restaurant;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.CustomerInterface;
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

public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount {

    public RVAdapterShopProduct adapter;
    public RecyclerView recyclerView;
    KProgressHUD hud;
    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;

    List<Product> productList = new ArrayList<>();

    public void getProducts(String customerId){

        productList = new ArrayList<>();

        Utilities.showHUD(hud);

        // Create Gson
        Gson gson = new GsonBuilder().setLenient().create();
        // Create Okhttp Client
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        // Create Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://shop.example/Store%20App/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Create Interface
        CustomerInterface customerInterface = retrofit.create(CustomerInterface.class);

        // Create Call Object
        Call<JsonObject> call = customerInterface.getFavorites(customerId);

        // Calling Custom interface method asynchronously
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();
                if (status.equals("success")){

                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    JsonArray productArray = response.body().getAsJsonArray("products");
                    for (int i = 0; i < productArray.size(); i++){

                        String ID = productArray.get(i).getAsJsonObject().get("ID").getAsString();
                        String name = productArray.get(i).getAsJsonObject().get("Name").getAsString();
                        String description = productArray.get(i).getAsJsonObject().get("Description").getAsString();
                        String halal = productArray.get(i).getAsJsonObject().get("Halal").getAsString();
                        int price = Integer.parseInt(productArray.get(i).getAsJsonObject().get("Price").getAsString());
                        int discount = Integer.parseInt(productArray.get(i).getAsJsonObject().get("Discount").getAsString());
                        double buyingPrice = Double.parseDouble(productArray.get(i).getAsJsonObject().get("Buying_Price").getAsString());
                        String size = productArray.get(i).getAsJsonObject().get("Size").getAsString();
                        String category = productArray.get(i).getAsJsonObject().get("Category").getAsString();
                        String image = productArray.get(i).getAsJsonObject().get("Image").getAsString();
                        String backImage = productArray.get(i).getAsJsonObject().get("Back_Image").getAsString();
                        String inStock = productArray.get(i).getAsJsonObject().get("In_Stock").getAsString();
                        Restaurant restaurant = new Restaurant();
                        String shopName = "";

                        if (productArray.get(i).getAsJsonObject().get("Shop_Name") != null){
                            shopName = productArray.get(i).getAsJsonObject().get("Shop_Name").getAsString();
                        } else {
                            String restaurantID = productArray.get(i).getAsJsonObject().get("Restaurant_ID").getAsString();
                            String restaurantName = productArray.get(i).getAsJsonObject().get("Restaurant_Name").getAsString();
                            String openingTime = productArray.get(i).getAsJsonObject().get("Opening_Hour").getAsString();
                            String closingTime = productArray.get(i).getAsJsonObject().get("Closing_Hour").getAsString();
                            String restaurantStatus = productArray.get(i).getAsJsonObject().get("Restaurant_Status").getAsString();
                            String orderEmail1 = productArray.get(i).getAsJsonObject().get("Email_1").getAsString();
                            String orderEmail2 = productArray.get(i).getAsJsonObject().get("Email_2").getAsString();

                            restaurant.id = restaurantID;
                            restaurant.name = restaurantName;
                            restaurant.openingTime = openingTime;
                            restaurant.closingTime = closingTime;
                            restaurant.status = restaurantStatus;
                            restaurant.orderEmail1 = orderEmail1;
                            restaurant.orderEmail2 = orderEmail2;
                        }

                        // Add to product List
                        Product product = new Product(ID, name, description, halal, price, discount, buyingPrice,
                                size, category, shopName, image, backImage, 0, inStock);

                        product.restaurant = restaurant;

                        productList.add(product);

                    }

                    // Add Objects to Views
                    System.out.println("Favorites List Size: " + productList.size());
                    adapter = new RVAdapterShopProduct(productList, getContext(), true, FavoritesFragment.this);
                    recyclerView.setAdapter(adapter);

                    Shared_Preferences.saveFavoriteProducts(getContext(), productList);

                } else if (status.equals("failure")) {

                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed: " + t.getMessage());
            }
        });

    }

    @Override
    public void updateCartCountMethod(int count) {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.createNotificationBadge(count);
    }

    @Override
    public KProgressHUD getHUD() {
        return this.hud;
    }

    @Override
    public RVAdapterShopProduct getAdapter() {
        return this.adapter;
    }

    @Override
    public boolean fromFavoritesFragment() {
        return true;
    }


}
