/*
 * An immutable key and value pair; both are set once and only read after that.
 */
package com.quaronix.taxi.sun.network.util;

/**
 * One key and value of an HTTP request.
 */
public class HttpParam {

	private String key;
	private String value;

	public HttpParam(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
