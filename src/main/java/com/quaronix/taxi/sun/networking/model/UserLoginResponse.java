/*
 * A read-only answer filled by deserialization. MainActivity.login reads status first, then either
 * the token and name or the message.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * Answer of the sign-in call: status 1 with the token and the user's name, otherwise the message.
 */
public class UserLoginResponse {
    private int status;
    private String message;
    private String token;
    private String name;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }
}
