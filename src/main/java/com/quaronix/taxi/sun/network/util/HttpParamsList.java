/*
 * Ordered list of key/value pairs used for query strings, headers and form bodies. Pairs keep
 * insertion order and duplicate keys are allowed, since put always appends. toPostContent renders
 * the list as a form body, URL-encoding each key and value only when a charset has been set with
 * setEncode.
 */
package com.quaronix.taxi.sun.network.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Parameters of HTTP request.
 * 
 */
public class HttpParamsList extends ArrayList<HttpParam> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null means no encoding: toPostContent then joins keys and values exactly as given.
	 */
	private String encodeCharset = null;
	
	public HttpParamsList setEncode(String encode) {
		encodeCharset = encode;
		return this;
	}
	
	/**
	 * Returns this so that calls can be chained, e.g. putQuick("a","1").put("b",2).
	 */
	public HttpParamsList put(String key, String value) {
		add(new HttpParam(key, value));
		
		return this;
	}

	public HttpParamsList put(String key, int value) {
		add(new HttpParam(key, ""+value));
		
		return this;
	}
	
	public static HttpParamsList putQuick(String key, String value) {
		HttpParamsList lst = new HttpParamsList();
		lst.put(key, value);
		
		return lst;
	}

	public static HttpParamsList putQuick(String key, int value) {
		HttpParamsList lst = new HttpParamsList();
		lst.put(key, value);
		
		return lst;
	}
	
	/**
	 * Generate the format string for the HTTP POST Content (application/x-www-form-urlencoded)
	 */
	public String toPostContent() {
		// Example: pairs a=1 and b=x y with no charset give "a=1&b=x y"; with "UTF-8" they give
		// "a=1&b=x+y". An empty list gives "".
		String str = "";

		int i = 0;
		String tmp;
		for (HttpParam param : this) {
			tmp = param.getKey() + "=" + param.getValue();

			if(encodeCharset != null) {
				try {
					tmp = URLEncoder.encode(param.getKey(), encodeCharset) + "=" + URLEncoder.encode(param.getValue(), encodeCharset);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			if (i > 0) {
				str += "&" + tmp;
			} else {
				str = tmp;
			}

			i++;
		}
		
		return str;
	}
	
	/**
	 * Encodes the whole ArrayList toString() text, brackets and ", " separators included, as a
	 * single value; it does not produce key=value pairs.
	 */
	public String toUrlEncodedString() {
		String str = null;
		
		try {
			str = URLEncoder.encode(this.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			str = this.toString();
		}
		
		return str;
	}
}
