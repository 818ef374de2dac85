/*
 * A read-only car and driver record filled by deserialization. Every value, including the rating
 * as a double, comes back from its getter exactly as received.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * A free car near the user, with its driver. taxiModel is "MAKER_MODEL"; avata is the driver's
 * photo URL.
 */
public class CarModelResponse {
    private String taxiNo;
    private double voteAvg;
    private String taxiModel;
    private String name;
    private String avata;

    public String getTaxiNo() {
        return taxiNo;
    }

    public double getVoteAvg() {
        return voteAvg;
    }

    public String getTaxiModel() {
        return taxiModel;
    }

    public String getName() {
        return name;
    }

    public String getAvata() {
        return avata;
    }
}
