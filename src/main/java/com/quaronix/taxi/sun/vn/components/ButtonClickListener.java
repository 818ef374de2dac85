/*
 * Callback for a shown item of type T: two button taps and one failure report.
 */
package com.quaronix.taxi.sun.vn.components;

/**
 * Receives the taps on a shown object's buttons.
 */
public interface ButtonClickListener<T> {
    void onClickFindDirection(T object);

    void onClickGarage(T object);

    void onFailure(Exception e);
}
