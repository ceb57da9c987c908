/*
 * Declares GET requests to the Google Maps Directions and Geocoding web services. Each takes the
 * API key as a query parameter and returns the raw JSON response.
 */
package com.alritec.caddycart.Network_APIs.Interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleMapsInterface {
    /**
     * The leading slash makes the path absolute, so it replaces any path on the base URL and
     * resolves from the host root. Retrofit leaves null query values out of the URL.
     */
    @GET("/maps/api/directions/json")
    Call<JsonObject> getDistance(
            @Query("origin") String originAddress,
            @Query("destination") String destinationAddress,
            @Query("sensor") String sensor,
            @Query("units") String units,
            @Query("mode") String mode,
            @Query("key") String key
    );

    @GET("/maps/api/geocode/json")
    Call<JsonObject> getCoordinates(
            @Query("address") String address,
            @Query("key") String key
    );
}
