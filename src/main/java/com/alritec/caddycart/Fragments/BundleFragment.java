/*
 * Fetches the bundle offers from the server when its view is created, turns each JSON bundle and
 * its products into Bundles and Product objects, and hands the list to RVAdapterBundle. It borrows
 * the host activity's toolbar2: it sets the title and cart icon, makes the toolbar the support
 * action bar, and restores the title in onResume. The adapter calls back through UpdateCartCount
 * to refresh the cart badge on MainActivity and to reach the progress HUD. A failed call or an
 * empty body shows an error toast, and a "failure" status shows the empty-shop message instead of
 * the list.
 */
package com.alritec.caddycart.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapterBundle;
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Bundles;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.PromotionInterface;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the bundle offers, one card per bundle, through RVAdapterBundle. MainActivity sets
 * categoryName (the keyword) and categoryNameAll (the title shown) before showing it.
 */
public class BundleFragment extends Fragment implements RVAdapterBundle.UpdateCartCount {
    /**
     * Created in onCreateView and shown while the bundle request runs; the adapter reaches it
     * through getHUD.
     */
    KProgressHUD hud;
    public String categoryName;
    public String categoryNameAll;
    public TextView emptyShopTextView;
    /**
     * This is the title view of the activity's toolbar, not of this fragment's layout, so other
     * screens that share that toolbar can overwrite it.
     */
    public TextView titleTextView;
    RecyclerView recyclerView;
    public RVAdapterBundle adapter;
    public Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bundle, container, false);

        emptyShopTextView = view.findViewById(R.id.emptyShopTextView);
        recyclerView = view.findViewById(R.id.recyclerView);

        // toolbar2 must exist in the host's layout; the title, the cart icon and the action-bar
        // setup below all act on it.
        toolbar = getActivity().findViewById(R.id.toolbar2);
        ImageView cartImageView = toolbar.findViewById(R.id.cartImageView2);
        titleTextView = toolbar.findViewById(R.id.toolBarTitle2TextView);
        titleTextView.setText(categoryNameAll);

        hud = Utilities.setUpHUD(getActivity(), hud);

        cartImageView.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        emptyShopTextView.setVisibility(View.GONE);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The request runs asynchronously, so the view is returned at once and the list fills in
        // when the response arrives.
        getBundleProducts();

        return view;
    }

    @Override
    public void onResume() {
        System.out.println("onResume of Bundle Fragment");

        super.onResume();

        // On returning here from a screen that retitled the shared toolbar, this puts this
        // fragment's title back.
        titleTextView.setText(categoryNameAll);
    }

    public void getBundleProducts(){

        // Local to each call and filled inside the callback, so a second call builds a fresh list
        // rather than appending to the first.
        List<Bundles> bundleList = new ArrayList<>();

        Utilities.showHUD(hud);

        // Lenient parsing lets Gson accept JSON that departs slightly from the strict standard.
        Gson gson = new GsonBuilder().setLenient().create();

        // A new client is built per request, with a 20-second connect limit, a 10-second write
        // limit and a 30-second read limit; the interceptor adds Connection: close so the server
        // connection is not kept for reuse.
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
                .baseUrl("https://store.example/Store%20Server/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        PromotionInterface promotionInterface = retrofit.create(PromotionInterface.class);

        Call<JsonObject> call = promotionInterface.getBundleProducts();

        // enqueue runs the call off the main thread; Retrofit on Android delivers onResponse and
        // onFailure back on the main thread, where the views can be touched.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                Utilities.hideHUD(hud);

                if (response.body() == null) {
                    // The response can arrive after the fragment was removed, and getString would
                    // then throw, so the toast is shown only while the fragment is attached.
                    if (isAdded()) {
                        TastyToast.makeText(getContext(), getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                // The body must carry a status string; only "success" and "failure" change the
                // screen, and any other value leaves it as it is.
                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if (status.equals("success")) {

                    JsonArray bundles = response.body().getAsJsonArray("bundles");

                    for (int i = 0; i < bundles.size(); i++) {

                        String bundleID = bundles.get(i).getAsJsonObject().get("Bundle_ID").getAsString();
                        String bundleName = bundles.get(i).getAsJsonObject().get("Name").getAsString();
                        // Price and discount arrive as strings and must hold whole numbers: "500"
                        // gives 500, while "12.5" throws NumberFormatException inside the
                        // callback.
                        int bundlePrice = Integer.parseInt(bundles.get(i).getAsJsonObject().get("Price").getAsString());
                        int bundleDiscount = Integer.parseInt(bundles.get(i).getAsJsonObject().get("Discount").getAsString());

                        List<Product> bundleItems = new ArrayList<>();
                        JsonArray products = bundles.get(i).getAsJsonObject().getAsJsonArray("products");

                        for (int j = 0; j < products.size(); j++) {

                            // Every key read here must be present in each product; Buying_Price
                            // may hold a fraction, since it is parsed as a double.
                            String id = products.get(j).getAsJsonObject().get("ID").getAsString();
                            String name = products.get(j).getAsJsonObject().get("Name").getAsString();
                            String description = products.get(j).getAsJsonObject().get("Description").getAsString();
                            String halal = products.get(j).getAsJsonObject().get("Halal").getAsString();
                            int price = Integer.parseInt(products.get(j).getAsJsonObject().get("Price").getAsString());
                            int discount = Integer.parseInt(products.get(j).getAsJsonObject().get("Discount").getAsString());
                            double buyingPrice = Double.parseDouble(products.get(j).getAsJsonObject().get("Buying_Price").getAsString());
                            String size = products.get(j).getAsJsonObject().get("Size").getAsString();
                            String productCategory = products.get(j).getAsJsonObject().get("Category").getAsString();
                            String imageURL = products.get(j).getAsJsonObject().get("Image").getAsString();
                            String backImageURL = products.get(j).getAsJsonObject().get("Back_Image").getAsString();
                            String stock = products.get(j).getAsJsonObject().get("In_Stock").getAsString();
                            String store = "";

                            // Shop_Name is optional: when the key is absent, the product keeps an
                            // empty store name.
                            if (products.get(j).getAsJsonObject().get("Shop_Name") != null) {
                                store = products.get(j).getAsJsonObject().get("Shop_Name").getAsString();
                            }

                            bundleItems.add(new Product(id, name, description, halal, price, discount, buyingPrice, size, productCategory, store, imageURL, backImageURL, 0, stock));
                        }

                        bundleList.add(new Bundles(bundleID, bundleName, bundlePrice, bundleDiscount, bundleItems));
                    }

                    // A new adapter replaces any earlier one each time the request succeeds.
                    adapter = new RVAdapterBundle(bundleList, BundleFragment.this, getContext(), BundleFragment.this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);

                    emptyShopTextView.setVisibility(View.GONE);
                } else if (status.equals("failure")) {

                    // A "failure" status swaps the list for the empty-shop message.
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Utilities.hideHUD(hud);

                System.out.println("Failed: " + t.getMessage());
                if (isAdded()) {
                    TastyToast.makeText(getContext(), getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            }
        });
    }

    @Override
    public void updateCartCountMethod(int size) {
        ((MainActivity)getActivity()).createNotificationBadge(size);
    }

    @Override
    public boolean fromFavoritesFragment() {
        return false;
    }

    @Override
    public KProgressHUD getHUD() {
        return hud;
    }

    // The bundle list holds no product adapter.
    @Override
    public RVAdapterShopProduct getAdapter() {
        return null;
    }
}
