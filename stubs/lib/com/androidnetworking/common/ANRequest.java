/*
 * Stand-in for Fast Android Networking's ANRequest (see AndroidNetworking): a GET sent with
 * OkHttp, its JSON answer read with Gson, the listeners called on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private final Request request;
    private final OkHttpClient okHttpClient;
    private AnalyticsListener analyticsListener;

    private ANRequest(GetRequestBuilder builder) {
        request = builder.request.url(builder.url.build()).build();
        okHttpClient = builder.okHttpClient;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
        return this;
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        execute(objectClass, listener);
    }

    public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
        execute(TypeToken.getParameterized(List.class, objectClass).getType(), listener);
    }

    private <T> void execute(final Type type, final ParsedRequestListener<T> listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        final long start = System.currentTimeMillis();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        mainThread.post(() -> listener.onError(new ANError(response.code() + " " + body)));
                        return;
                    }
                    T result = new Gson().fromJson(body, type);
                    long taken = System.currentTimeMillis() - start;
                    mainThread.post(() -> {
                        if (analyticsListener != null) {
                            // bytesReceived here is the body's character count, below its byte
                            // count for Vietnamese text, while the library reports bytes.
                            analyticsListener.onReceived(taken, 0, body.length(), response.cacheResponse() != null);
                        }
                        listener.onResponse(result);
                    });
                } catch (Exception e) {
                    mainThread.post(() -> listener.onError(new ANError(e)));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder url;
        private final Request.Builder request = new Request.Builder();
        /**
         * A new client per request unless one is set; the library shares one default client across
         * requests.
         */
        private OkHttpClient okHttpClient = new OkHttpClient();

        public GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        // OkHttp sends every request at once, so the priority changes nothing here.
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
