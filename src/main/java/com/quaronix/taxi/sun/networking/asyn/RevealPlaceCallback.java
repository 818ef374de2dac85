/*
 * Delivers either a non-null address string or the non-null error that stopped the lookup.
 */
package com.quaronix.taxi.sun.networking.asyn;

import android.support.annotation.NonNull;

/**
 * Callback to retrieve an address string for a place.
 */
public interface RevealPlaceCallback<T> {

    void onSuccess(@NonNull String address);

    void onError(@NonNull Throwable throwable);
}
