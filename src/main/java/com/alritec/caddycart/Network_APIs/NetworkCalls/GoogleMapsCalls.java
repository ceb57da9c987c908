/*
 * Turns an address into "lat,lng" text and a driving distance into a delivery charge, using Google
 * Maps web services through Retrofit. Each public method builds a fresh service with
 * getGoogleMapsAPIs, enqueues one request, and reports only through the given Utilities.Callback.
 * It calls onResult("success", value) when a usable answer is parsed, and otherwise onResult with
 * a localized error message. The key comes from the places_key string resource, and the charge
 * rates come from the ChangeableFields saved in Shared_Preferences, so those must be stored before
 * getDeliveryCharge can succeed.
 */
package com.alritec.caddycart.Network_APIs.NetworkCalls;

import android.content.Context;

import com.alritec.caddycart.Data_Models.ChangeableFields;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.GoogleMapsInterface;
import com.alritec.caddycart.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleMapsCalls {

    /**
     * Builds a new Retrofit service on every call, so no client, connection pool or timeout
     * setting is shared between requests; request paths are resolved against the
     * maps.googleapis.com base URL.
     */
    private static GoogleMapsInterface getGoogleMapsAPIs(){

        // Lenient mode lets Gson accept slightly malformed JSON instead of failing the call.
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
                        // Asks the server to close the connection after each response, so no
                        // kept-alive socket is reused.
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(GoogleMapsInterface.class);
    }

    //coordinates of an address as "lat,lng"
    public static void getCoordinatesSimple(Context context, String address, Utilities.Callback callback){

        // Enqueue sends the request without blocking the caller, and the answer comes back in the
        // anonymous Answer below.
        Call<JsonObject> call = getGoogleMapsAPIs().getCoordinates(address, context.getString(R.string.places_key));
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // Only the first result is used, and a non-OK status or an empty results array
                // gives the not-found message. Example: lat 13.75 and lng 100.5 give
                // "13.75,100.5".
                if(status.equals("OK") && response.body().getAsJsonArray("results").size() > 0){
                    JsonObject location = response.body().getAsJsonArray("results").get(0).getAsJsonObject()
                            .getAsJsonObject("geometry").getAsJsonObject("location");
                    callback.onResult("success", location.getAsJsonPrimitive("lat").getAsString() + "," + location.getAsJsonPrimitive("lng").getAsString());
                } else {
                    callback.onResult(context.getString(R.string.addressNotFound));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                System.out.println("Failed while getting coordinates: " + t.getMessage());
                // Transport failures such as timeouts give the generic error message, which
                // differs from the not-found message.
                callback.onResult(context.getString(R.string.somethingWentWrong));
            }
        });
    }

    //delivery charge from the origin address to the customer's "lat,lng", by the per km cost of the distance band
    public static void getDeliveryCharge(Context context, String originAddress, String destinationLatLng, Utilities.Callback callback){

        Call<JsonObject> call = getGoogleMapsAPIs().getDistance(originAddress, destinationLatLng, "false", "metric", "driving", context.getString(R.string.places_key));
        call.enqueue(new Answer() {
            @Override
            public void onAnswer(Call<JsonObject> call, final retrofit2.Response<JsonObject> response) {

                // A missing body gives the generic error before any field is read.
                if(response.body() == null){
                    callback.onResult(context.getString(R.string.somethingWentWrong));
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();
                ChangeableFields changeableFields = Shared_Preferences.getChangeableFields(context);

                // A charge needs an OK status, at least one route and saved ChangeableFields; if
                // any of these is missing, the caller gets the not-calculated message.
                if(status.equals("OK") && response.body().getAsJsonArray("routes").size() > 0 && changeableFields != null){

                    // The distance is the value of the first leg of the first route, in metres.
                    int metres = response.body().getAsJsonArray("routes").get(0).getAsJsonObject()
                            .getAsJsonArray("legs").get(0).getAsJsonObject()
                            .getAsJsonObject("distance").getAsJsonPrimitive("value").getAsInt();
                    double kilometres = metres / 1000.0;

                    double deliveryCharge;
                    // One rate is picked by distance band and applied to the whole distance. For
                    // example, 7400 m is 7.4 km, which falls in the band above 5 and up to 30, so
                    // the charge is 7.4 × deliveryCost5_30. Exactly 5 km still uses
                    // deliveryCost1_5, and exactly 30 km uses deliveryCost5_30.
                    if(kilometres <= 5){
                        deliveryCharge = kilometres * changeableFields.deliveryCost1_5;
                    } else if(kilometres <= 30){
                        deliveryCharge = kilometres * changeableFields.deliveryCost5_30;
                    } else {
                        deliveryCharge = kilometres * changeableFields.deliveryCost30;
                    }

                    // The charge is passed on as an unrounded double.
                    callback.onResult("success", deliveryCharge);
                } else {
                    callback.onResult(context.getString(R.string.deliveryChargesNotCalculated));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                System.out.println("Failed while getting distance: " + t.getMessage());
                callback.onResult(context.getString(R.string.somethingWentWrong));
            }
        });
    }
}
