package com.quaronix.taxi.sun.infowindow;

import com.quaronix.taxi.sun.networking.model.CarModelResponse;

/**
 * Lets the car info card report a booking or call request for the car it shows.
 */
public interface OnInfoWindowEventListener {
    void onClickBookThisCar(CarModelResponse carInfo);

    /**
     * Goi din tai xe
     */
    void onClickCallDriver(CarModelResponse carInfo);
}
