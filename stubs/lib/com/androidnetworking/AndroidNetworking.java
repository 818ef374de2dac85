/*
 * Stand-in for Fast Android Networking, which no registry here serves: written from this app's
 * callers. Requests run through OkHttp; answers are read with Gson and handed over on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /**
     * Works without any initialize call, which the library requires first.
     */
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
