/*
 * Builds the endpoint URLs the app calls by appending a fixed path to one of three base hosts:
 * login, main or geocode. Every public getter goes through a private base getter that takes a
 * Context, so the base host is chosen in a single place per server. Login and main currently hold
 * the same value, and the geocode base uses plain http rather than https.
 */
package com.quaronix.taxi.sun.network;

import android.content.Context;

public class Url {
	public static final String URL_SERVER_LOGIN = "https://dispatch.example:443";
	
	public static final String URL_SERVER_MAIN = "https://dispatch.example:443";
    
    public static final String URL_SERVER_GEOCODE = "http://geocode.example";
	
	/**
	 * Base for the auth and user endpoints; the two login-side getters below append their paths to
	 * this result.
	 */
	private static String getBaseApiLoginUrl(Context context) {
		return URL_SERVER_LOGIN;
	}
	
	/**
	 * Base for the device, driver and report endpoints.
	 */
	private static String getUrlServerMainUrl(Context context) {
		return URL_SERVER_MAIN;
	}
	
	/**
	 * Base for reverse geocoding; because this host is http, requests built from it go out without
	 * TLS.
	 */
	private static String getUrlServerGeocodeUrl(Context context) {
		return URL_SERVER_GEOCODE;
	}

    /* 1. Auth */
	public static String getLoginUrl(Context context) {
		return getBaseApiLoginUrl(context) + "/auth/login";
	}
    /* 2. User */
	public static String PostChangePass(Context context) {
		return getBaseApiLoginUrl(context) + "/User/ChangePass";
	}
    /* 2A. DeviceStatus */
	public static String GetDeviceStatusByCompanyId(Context context) {
		return getUrlServerMainUrl(context) + "/api/Device/GetDeviceStatusByCompanyId";
	}
	
	public static String GetFreeCar(Context context) {
		return getUrlServerMainUrl(context) + "/driver/listcustom";
	}
	public static String GetAddressByCoodinate(Context context) {
		return getUrlServerGeocodeUrl(context) + "/Geocode/GetAddress";
	}
    
	public static String PostGeneralCompanyReportBySerial(Context context) {
		return getUrlServerMainUrl(context) + "/api/Qc31Report/GeneralCompanyReportBySerial";
	}
}
