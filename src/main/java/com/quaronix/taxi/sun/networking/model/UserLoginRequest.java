/*
 * Gson writes both fields under the keys phone and password, so the class needs no getters.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * Body of the sign-in call.
 */
public class UserLoginRequest {
    private String phone;
    private String password;

    public UserLoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
