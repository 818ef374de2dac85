/*
 * Fetches a fixed-name file from its base URL and parses it as JSON.
 */
package com.quaronix.taxi.sun.networking.host_interface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetConfigFile {

    @GET("android_config_app.json.jpg")
    Call<JsonObject> downloadFileWithFixedUrl();

}
