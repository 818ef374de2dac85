/*
 * Checked exception carrying a server error message as its text.
 */
package com.quaronix.taxi.sun.network.util;

/**
 * Throws when a client get an error response code from server. 
 * 
 */
public class HttpServerErrorException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public HttpServerErrorException(String serverMessage) {
		super(serverMessage);
	}

}
