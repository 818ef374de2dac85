/*
 * Creates Retrofit clients for a given base URL, with Gson converting request and response bodies.
 */
package com.quaronix.taxi.sun.networking;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app's servers, reading and writing JSON with Gson.
 */
public class RetrofitClient {

    public static Retrofit getClient(String baseUrl) {
        // Each call builds a new client with nothing cached, and baseUrl must end in "/", as
        // Retrofit requires.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClientVBD(String baseUrl) {
        return getClient(baseUrl);
    }
}
