/*
 * Has getters only, so both texts come from deserialization under the keys addr and shortAddr.
 */
package com.quaronix.taxi.sun.models;

/**
 * A place: its full address and the short form shown in lists.
 */
public class DiaDiemModel {
    private String addr;
    private String shortAddr;

    public String getAddr() {
        return addr;
    }

    public String getShortAddr() {
        return shortAddr;
    }
}
