/*
 * Only status is kept; Gson ignores any other keys in the answer.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * Answer of a booking call; status 1 means the server did it.
 */
public class BookCarResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
