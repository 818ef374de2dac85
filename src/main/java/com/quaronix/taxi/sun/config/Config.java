package com.quaronix.taxi.sun.config;

import com.google.gson.JsonObject;

/**
 * Settings the app reads at run time.
 */
public class Config {
    /**
     * The promotion message of the app's config file; "description" is a format with one %s.
     */
    public static JsonObject messagePromo;
}
