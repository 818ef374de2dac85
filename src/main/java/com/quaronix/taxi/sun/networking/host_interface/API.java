/*
 * Builds the two Retrofit service proxies used for networking: one against HOST_SERVER and one
 * against the Vietbando developer host. Each comes from its own RetrofitClient builder and is
 * created anew on every call.
 */
package com.quaronix.taxi.sun.networking.host_interface;

import com.quaronix.taxi.sun.networking.RetrofitClient;

/**
 * API helper class for host server. Creates and sends a {@link ApiDataService} instance
 */
public class API {

    // hosts.
    public static final String HOST_SERVER = "https://api.taxi-service.example:443";

    public static ApiDataService getAPIService() {
        return RetrofitClient.getClient(HOST_SERVER).create(ApiDataService.class);
    }

    public static ApiVietBanDoService getServiceVietBanDo() {
        return RetrofitClient.getClientVBD("http://developers.vietbando.com").create(ApiVietBanDoService.class);
    }
}
