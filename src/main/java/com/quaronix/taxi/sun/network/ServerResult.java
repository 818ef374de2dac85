/*
 * Plain result holder for server calls. An integer code decides success: zero is OK and any other
 * value is an error, with a few values given named checks. An optional message, HTTP status and
 * JSON body travel with the code, and okWithContent builds a success that carries a body.
 */
package com.quaronix.taxi.sun.network;

import org.json.JSONObject;

public class ServerResult {
	
	/**
	 * Shared instance, so every caller that returns OK hands back this same object.
	 */
	public static final ServerResult OK = new ServerResult(0);
	
	public static final ServerResult ERROR = new ServerResult(-100);
	
	/**
	 *	=0 => OK
	 *  otherwise => Error
	 */
	public int errorCode;
	
	public String message;
	
	public int httpErrorCode;
	
	public JSONObject content;
	
	public ServerResult() {
	}
	
	public ServerResult(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public ServerResult(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}
	
	public boolean isOK() {
		return errorCode == 0;
	}
	
	public boolean isError() {
		return errorCode != 0;
	}
	
	/**
	 * These checks compare against fixed codes only; the code must equal the value exactly for
	 * them to report true.
	 */
	public boolean isNoConnection() {
		return errorCode == -200;
	}
	
	public boolean isAuthFails() {
		return errorCode == 900;
	}
	
	public boolean isLimitDevices() {
		return errorCode == 901;
	}
	
	/**
	 * This is the only shown path that fills content, and it always pairs content with a success
	 * code.
	 */
	public static ServerResult okWithContent(JSONObject content) {
		ServerResult ok = new ServerResult(0);
		ok.content = content;
		
		return ok;
	}
}
