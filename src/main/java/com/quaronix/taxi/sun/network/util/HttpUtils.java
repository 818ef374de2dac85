/*
 * Static helpers that open HttpURLConnections and run GET and POST requests. getHttpConnection
 * sets the shared timeouts and headers. The create* methods build on it by adding query or form
 * parameters and headers, and the execute* methods open the response stream; the String variants
 * then read that stream fully through IOUtil. Failures anywhere in this chain are printed and
 * turned into a null result rather than thrown, so callers must check for null.
 */
package com.quaronix.taxi.sun.network.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP Utils for send request
 */
public class HttpUtils {

	/**
	 * Both timeouts are in milliseconds, so 10 000 gives 10 seconds each for connecting and for
	 * reading.
	 */
	public static final int TIMEOUT_CONNECTION = 10 * 1000;
	public static final int TIMEOUT_READ = 10 * 1000;
	
	/**
	 * Create a HTTP connection object from an URL
	 * @param urlString
	 * @return the connection, or null when error.
	 */
	public static HttpURLConnection getHttpConnection(String urlString) {
		
		if (urlString == null) {
			throw new IllegalArgumentException("'url' must not be null.");
		}
		
		HttpURLConnection conn = null;
	
		try {
			// This runs before every connection is opened, so the keep-alive setting is in place
			// before any socket is reused.
			disableConnectionReuseIfNecessary();
			
			URL url = new URL(urlString);
			boolean isHttpsProtocol = urlString.startsWith("https://");
			
			if(isHttpsProtocol) {
				// The platform's default certificate and host name checks apply
				conn = (HttpsURLConnection) url.openConnection();
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			
			// Asking for identity encoding keeps the response body uncompressed, so readers get
			// raw bytes.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setConnectTimeout(TIMEOUT_CONNECTION);
			conn.setReadTimeout(TIMEOUT_READ);
			conn.setUseCaches(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return conn;
	}

	/**
	 * Send a HTTP Get request to the server and wait the server to response. The method only returns the stream of server response data.<br>
	 * 
	 * @param urlString
	 *            - HTTP URL request + Get Params
	 * @param headerParams
	 *            - HTTP Header params, or null if not used.
	 * @param httpParams
	 *            - HTTP Get params append after URL request string
	 * @return InputStream or null when error.
	 */
	public static InputStream executeHttpGETMethodStream(String urlString
			, HttpParamsList headerParams
			, HttpParamsList httpParams) {
		
		if (urlString == null) {
			throw new IllegalArgumentException("'url' must not be null.");
		}
		
		InputStream in = null;
		
		try {
			// A null connection, or an HTTP error status that makes getInputStream throw, ends in
			// the catch below, so the caller gets null. A returned stream is the caller's to
			// close.
			HttpURLConnection conn = createHttpGETUrlConnection(urlString,headerParams,httpParams);
			
			in = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return in;
	}

	public static HttpURLConnection createHttpGETUrlConnection(final String baseUrlString, final HttpParamsList headerParams, final HttpParamsList httpParams){
		HttpURLConnection conn = null;
		try {
			String urlString = baseUrlString;
			
			// Mount HTTP Get Params into URL
			if (httpParams != null) {
				String query = "";
	
				int i = 0;
				boolean isHasStartParamCharacter = urlString.indexOf("?") > 0;
				String tmp;
				
				for (HttpParam param : httpParams) {
					tmp = param.getKey() + "=" + param.getValue();
	
					if (i == 0) {
						if(isHasStartParamCharacter) {
							query = "&" + tmp;
						} else {
							query = "?" + tmp;
						}
					} else {
						query += "&" + tmp;
					}
					i++;
				}
	
				urlString += query;
			}
			
			// The logged URL includes every query parameter.
			Log.w("HttpUtils", "executeHttpGETMethodStream->url="+urlString);
			
			// If this returns null and headers are given, setRequestProperty throws inside the
			// try, and the method returns null.
			conn = getHttpConnection(urlString);
			
			// Add header parameters if it is defined:
			if(headerParams != null) {
				for (HttpParam param : headerParams) {
					conn.setRequestProperty(param.getKey(), param.getValue());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			conn = null;
		}
		return conn;
	}
	
	public static int getResponseCode(URLConnection conn) throws IOException {
		// HttpsURLConnection is a subclass of HttpURLConnection, so it matches the first test. Any
		// connection that is not HTTP yields -1.
		if (HttpURLConnection.class.isInstance(conn)) {
			return ((HttpURLConnection) conn).getResponseCode();
		} else if (HttpsURLConnection.class.isInstance(conn)) {
			return ((HttpsURLConnection) conn).getResponseCode();
		}

		return -1;
	}
	
	/**
	 * Send a HTTP Get request to the server and wait the server to response. The method only returns the response data.<br>
	 * 
	 * @param urlString
	 *            - HTTP URL request + Get Params
	 * @param headerParams
	 *            - HTTP Header params, or null if not used.
	 * @param httpParams
	 *            - HTTP Get params append after URL request string
	 * @return String or null when error.
	 */
	public static String executeHttpGETMethod(String urlString, HttpParamsList headerParams, HttpParamsList httpParams) {
		
		if (urlString == null) {
			throw new IllegalArgumentException("'url' must not be null.");
		}

		// A null stream flows through: readStringWithLine returns null for it. The stream is
		// closed after the body is read.
		InputStream in = executeHttpGETMethodStream(urlString, headerParams, httpParams);
		
		String body = IOUtil.readStringWithLine(in, true);
		return body;
	}

	/**
	 * Send a HTTP Post request to the server and wait the server to response. The method only returns the stream of server response data.<br>
	 * 
	 * @param url
	 *         - HTTP URL Request
	 * @param headerParams
	 *         - HTTP Header Params or null if it is not used.
	 * @param postParams
	 *         - HTTP Post Params
	 * @return InputStream or null when error.
	 */
	public static InputStream executeHttpPOSTMethodStream(String url, HttpParamsList headerParams, HttpParamsList postParams) {

		if (url == null) {
			throw new IllegalArgumentException("'url' must not be null.");
		}

		InputStream is = null;

		try {
			// Create HttpURLConnection
			HttpURLConnection conn = createHttpPOSTUrlConnection(url,headerParams,postParams);
			is = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return is;
	}
	
	/**
	 * Send a HTTP Post request to the server and wait the server to response. The method only returns the response data.<br>
	 * 
	 * @param url
	 *            - HTTP URL Request
	 * @param headerParams
	 *            - HTTP Header Params or null if it is not used.
	 * @param postParams
	 *            - HTTP POST Body Params.
	 * @return String or null when error.
	 */
	public static String executeHttpPOSTMethod(String url, HttpParamsList headerParams,
			HttpParamsList postParams) {

		// Unlike the other entry points, this check also rejects an empty string.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("'url' must not be null.");
		}
		// Create HttpConnection
		InputStream is = executeHttpPOSTMethodStream( url, headerParams,
				postParams);
		
		String body = IOUtil.readStringWithLine(is, true);
		return body;
		
	}

	public static HttpURLConnection createHttpPOSTUrlConnection(String url, HttpParamsList headerParams,
			HttpParamsList postParams) {
		HttpURLConnection conn = null;
		try {
			conn = getHttpConnection(url);
			// The method and the headers must be set before getOutputStream, because writing the
			// body sends the request and the headers can no longer change.
			conn.setRequestMethod("POST");
			conn.setRequestProperty("charset", "utf-8");

			if (headerParams != null) {
				for (HttpParam param : headerParams) {
					conn.setRequestProperty(param.getKey(), param.getValue());
				}
			}

			// Output is enabled even when postParams is null, in which case no body is written.
			conn.setDoOutput(true);

			if (postParams != null) {
				String urlParameters = postParams.toPostContent();
				Log.w("HttpUtils", "executePost url=" + url);
				// The length is counted in UTF-8 bytes, not characters: "é" counts as 2.
				byte[] bytes = urlParameters.getBytes("UTF-8");
				int contentLength = bytes.length;
				Log.w("HttpUtils", "executePost Content-Length=" + contentLength);
				
				// Only on API levels 11 to 13 does the request use fixed-length streaming, which
				// sets Content-Length itself. Only this branch sends the form Content-Type header,
				// so on other levels it must come from headerParams.
				if(Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
					conn.setFixedLengthStreamingMode(contentLength);
		            
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		            PrintWriter out = new PrintWriter(conn.getOutputStream());
		            out.print(urlParameters);
		            out.close();
				} else {
					// On all other levels, Content-Length is set by hand and the exact UTF-8 bytes
					// measured above are written, so the header and the body agree.
					conn.setRequestProperty("Content-Length",""+contentLength);
					
					DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
					wr.write(bytes);
					wr.flush();
					wr.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null connection from getHttpConnection, returns null.
			conn = null;
		}

		return conn;
	}

	/**
	 * Returns the text after the last '/': "a/b/c.png" gives "c.png", "a/b/" gives "" and "c.png"
	 * is returned unchanged. Null gives null.
	 */
	public static String getLastName(String url) {
		String lastName = url;

		if (url == null) {
			lastName = null;
		} else {
			int lastPos = url.lastIndexOf("/");

			if (lastPos >= 0) {
				lastName = url.substring(lastPos + 1, url.length());
			}
			
		}

		return lastName;
	}
	
	public static void disableConnectionReuseIfNecessary() {
        // Turn off HTTP keep-alive on API level 8 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
        	// A JVM-wide property, so it affects every later HttpURLConnection in the process, not
        	// just those opened here.
        	System.setProperty("http.keepAlive", "false");
        }
    }
	
	/**
	 * A null connection, or one that is not HTTP, is ignored.
	 */
	public static void closeConnection(URLConnection conn) {
		if(conn != null && conn instanceof HttpURLConnection) {
			((HttpURLConnection)conn).disconnect(); 
		} else if(conn != null && conn instanceof HttpsURLConnection) {
			((HttpsURLConnection)conn).disconnect(); 
		}
	}
	
	public static Map<String,String> getParamsFromUrl(String url) {
		// A null url throws here. Without a '?', the index is -1 and substring(0) parses the whole
		// URL as parameters.
		int params_start_pos = url.indexOf("?");
		String params_string = url.substring(params_start_pos + 1);
		if (params_string != null) {
			String[] params_set = params_string.split("&");
			if (params_set != null) {
				Map<String,String> params_map = new HashMap<String, String>();
				for (String param_entry : params_set) {
					// Example: "h?a=1&b=&c=2=3" maps a to 1 and c to 2. "b=" splits into a single
					// element and is skipped, and anything after a second '=' is dropped. For a
					// repeated key, the last value wins.
					String[] param_entry_values = param_entry.split("=");
					if (param_entry_values != null && param_entry_values.length > 1) {
						params_map.put(param_entry_values[0], param_entry_values[1]);
					}
				}
				
				return params_map;
			}
		}
		
		return null;
	}
}
