/*
 * Reports either a non-null LatLng or the non-null Throwable that stopped one from being produced.
 */
package com.quaronix.taxi.sun.networking.asyn;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

/**
 * Callback to retrieve valid Geo Location from a Place Object created from an Autocomplete
 * Place Search.
 */
public interface LatLngPlaceCallback<T> {

    void onSuccess(@NonNull LatLng latLng);

    void onError(@NonNull Throwable throwable);
}
