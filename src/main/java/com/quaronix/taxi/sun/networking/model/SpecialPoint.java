/*
 * A name and an address with getters only, filled by deserialization and shown by
 * SpecialPointFragment.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * A special point (a garage or a station) shown on the map.
 */
public class SpecialPoint {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
