/*
 * Reads one saved value from the app's private "USER" preferences file; the constructor opens the
 * file once per instance and the getter looks the key up on each call.
 */
package com.quaronix.taxi.sun.vn.SharedRefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app keeps on the device.
 */
public class SharedPrefManager {
    public static final String PREF_NAME = "USER";
    public static final String KEY_CHUOI_XAC_THUC = "CHUOI_XAC_THUC";

    private SharedPreferences mPreferences;

    public SharedPrefManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's own user id.
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved online payment string, or "" when none is saved.
     */
    public String getChuoiXacThuc() {
        return mPreferences.getString(KEY_CHUOI_XAC_THUC, "");
    }
}
