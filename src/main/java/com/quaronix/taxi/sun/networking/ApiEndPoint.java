/*
 * Holds endpoint address strings as constants in a class that cannot be instantiated. The first
 * three are full HTTPS URLs whose paths match routes declared in ApiDataService; the last four
 * give host, port and path but no scheme.
 */
package com.quaronix.taxi.sun.networking;

public final class ApiEndPoint {

    private ApiEndPoint() {
    }

    // api server.
    public final static String ENDPOINT_SERVER_LOGIN = "https://api.taxi-service.example:443/auth/loginver1";
    public final static String ENDPOINT_GET_PROMO = "https://api.taxi-service.example:443/book/getmyticket";
    public final static String ENDPOINT_GET_PRICE = "https://api.taxi-service.example:443/book/priceVer1";

    public final static String ENDPOINT_OPEN_SOURCE = "api.taxi-service.example:80/5926c34212000035026871cd";
    public final static String ENDPOINT_BLOG = "api.taxi-service.example:80/5926ce9d11000096006ccb30";
    public final static String ENDPOINT_LOGOUT = "api.taxi-service.example:80/588d161c100000a9072d2946";
    public final static String ENDPOINT_GET_FREECAR = "api.taxi-service.example:80/driver/listcustomVer2";
}
