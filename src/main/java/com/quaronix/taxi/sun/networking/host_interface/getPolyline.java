/*
 * Requests raw JSON route data from the relative path json under its builder's base URL.
 */
package com.quaronix.taxi.sun.networking.host_interface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface getPolyline {

    /**
     * A null argument leaves that query parameter out of the URL.
     */
    @GET("json")
    Call<JsonObject> getPolylineData(@Query("origin") String origin,
                                     @Query("destination") String destination,
                                     @Query("key") String key,
                                     @Query("mode") String mode
                            );

}
