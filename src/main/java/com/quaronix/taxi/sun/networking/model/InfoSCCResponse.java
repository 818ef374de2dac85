/*
 * A read-only answer filled by deserialization. Callers check status before reading money, id and
 * limit, since only a status 1 answer carries them.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * Answer of the SCC card check: status 1 for a valid card, with its money, id and limit date
 * ("yyyy-MM-ddTHH:mm:ss"); otherwise message says why.
 */
public class InfoSCCResponse {
    private int status;
    private String message;
    private double money;
    private String id;
    private String limit;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getMoney() {
        return money;
    }

    public String getId() {
        return id;
    }

    public String getLimit() {
        return limit;
    }
}
