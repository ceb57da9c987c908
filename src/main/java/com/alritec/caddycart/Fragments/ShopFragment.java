/*
 * Fetches the shop list when its view is created, maps each JSON entry to a Shop, and shows the
 * shops in a two-column grid through RVAdapterShops. It takes over the host's toolbar2 for its
 * title, cart icon and up arrow, and restores the title in onResume. The response is parsed in an
 * Answer callback's onAnswer; on a failure, the progress HUD is hidden and the message is logged.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Custom_Adapters.RVAdapterShops;
import com.alritec.caddycart.Data_Models.Shop;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.ShopInterface;
import com.alritec.caddycart.Network_APIs.NetworkCalls.Answer;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;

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

/**
 * Lists the shops in a grid. RVAdapterShops opens a shop's products when its card is tapped, so
 * the host must be MainActivity.
 */
public class ShopFragment extends Fragment {
    KProgressHUD hud;
    RecyclerView recyclerView;
    public RVAdapterShops adapter;
    /**
     * Each request starts a fresh list, so a repeated load replaces the shops shown rather than
     * adding to them.
     */
    List<Shop> shopList = new ArrayList<>();
    public Toolbar toolbar;
    public TextView titleTextView;

    public ShopFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        // toolbar2 comes from the host activity's layout and must exist there.
        toolbar = getActivity().findViewById(R.id.toolbar2);
        ImageView cartImageView = toolbar.findViewById(R.id.cartImageView2);
        titleTextView = toolbar.findViewById(R.id.toolBarTitle2TextView);
        titleTextView.setText(getString(R.string.shopsTitle));

        // setUpHUD is given the current field and its result is stored back; getShops shows and
        // hides it.
        hud = Utilities.setUpHUD(getActivity(), hud);

        cartImageView.setVisibility(View.VISIBLE);

        // Two columns, so five shops take three rows, with the last row half full.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Runs asynchronously; the grid is filled once the response arrives.
        getShops();

        return view;
    }

    @Override
    public void onResume() {
        System.out.println("onResume of Shop Fragment");

        super.onResume();

        // Restores the shared toolbar's title when this screen comes back into view.
        titleTextView.setText(getString(R.string.shopsTitle));
    }

    public void getShops(){

        shopList = new ArrayList<>();

        Utilities.showHUD(hud);

        Gson gson = new GsonBuilder().setLenient().create();

        // A new client is built per call, with a 20-second connect limit, a 10-second write limit
        // and a 30-second read limit; every request carries Connection: close.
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

        ShopInterface shopInterface = retrofit.create(ShopInterface.class);

        Call<JsonObject> call = shopInterface.getShops();

        // Answer is subclassed: onAnswer receives the response, and onFailure handles a call that
        // got none.
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                // The HUD is hidden first, before any parsing, so it is gone whatever the body
                // holds.
                Utilities.hideHUD(hud);

                System.out.println("Response: " + response.body().toString());

                // The body must carry a status string; only "success" fills the grid, and any
                // other status leaves it untouched.
                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if (status.equals("success")) {

                    JsonArray shops = response.body().getAsJsonArray("shops");

                    for(int i = 0; i < shops.size(); i++){

                        // ID, Name, Logo and Description must be present in every entry; they are
                        // passed in the order the four-argument Shop constructor takes them.
                        String id = shops.get(i).getAsJsonObject().get("ID").getAsString();
                        String name = shops.get(i).getAsJsonObject().get("Name").getAsString();
                        String logo = shops.get(i).getAsJsonObject().get("Logo").getAsString();
                        String description = shops.get(i).getAsJsonObject().get("Description").getAsString();

                        shopList.add(new Shop(id, name, logo, description));
                    }

                    // The adapter casts its context to MainActivity when a card is tapped.
                    adapter = new RVAdapterShops(shopList, getActivity());
                    // Setting a new adapter replaces whatever the grid showed before.
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Utilities.hideHUD(hud);

                // A failed call is only logged; no message reaches the user.
                System.out.println("Failed: " + t.getMessage());
            }
        });
    }
}
