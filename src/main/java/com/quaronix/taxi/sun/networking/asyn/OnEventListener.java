/*
 * Two-outcome result callback; GetAddressTask calls exactly one of its methods after finishing.
 */
package com.quaronix.taxi.sun.networking.asyn;

public interface OnEventListener<T> {

    void onSuccess(T dataSnapshot);

    void onFailure(Exception e);
}
