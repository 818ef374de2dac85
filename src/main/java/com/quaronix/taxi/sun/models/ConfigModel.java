/*
 * Holds login settings: an autoLogin flag and the user's pass, email, phone and name strings, each
 * read and written through one accessor pair with no checks.
 */
package com.quaronix.taxi.sun.models;

public class ConfigModel {
    private boolean autoLogin;
    private String userPass;
    private String userEmail;
    private String userPhone;
    private String userName;

    public boolean getAutoLogin(){
        return autoLogin;
    }

    public void setAutoLogin(boolean AutoLogin){
        this.autoLogin = AutoLogin;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String UserEmail) {
        // The setters here assign without this.; the parameter names differ in case from the
        // fields, so the field is still the target.
        userEmail = UserEmail;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String UserPass) {
        userPass = UserPass;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String UserPhone) {
        userPhone = UserPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String UserName) {
        userName = UserName;
    }
}
