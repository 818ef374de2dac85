/*
 * Two strings with getters only, filled by deserialization and kept unchanged when the body is
 * sent again.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * What an SCC card's QR code holds, and what is sent to check the card.
 */
public class BodySCCRequest {
    private String code;
    private String idCode;

    public String getCode() {
        return code;
    }

    public String getIdCode() {
        return idCode;
    }
}
