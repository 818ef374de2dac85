/*
 * Puts the application context in a static field when onCreate runs, so getContext returns null
 * before that.
 */
package com.quaronix.taxi.sun.vn.autocomplete;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; it hands its context to code that has none.
 */
public class MyApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
