/*
 * Stream helpers for reading a whole response as text and for closing readers, streams and sockets
 * without throwing. Both readers decode the data as UTF-8 and close the source stream on request.
 * They return null both for a null stream and for any read failure, so a null result does not tell
 * the caller which of the two happened.
 */
package com.quaronix.taxi.sun.network.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;

public class IOUtil {

	/**
	 * Read a string from input stream and optionally close the input stream.<br>
	 * Note: the string do not have newline characters. 
	 * @param is - Input stream 
	 * @param isAutoCloseStream - true/false
	 * @return String
	 */
	public static String readStringWithOutLine(InputStream is, boolean isAutoCloseStream) {
		if (is == null) {
			return null;
		}

		BufferedInputStream bis = null;
		InputStreamReader isReader = null;
		BufferedReader reader = null;

		try {
			// readLine strips the line terminators, so "a\r\nb" is returned as "ab".
			isReader = new InputStreamReader(is, "UTF-8");
			reader = new BufferedReader(isReader);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			line = sb.toString();
			return line;
		} catch (Exception e) {
			Log.e("IOUtil", "ReadString exception: " + e.getMessage());
		} finally {
			// This runs in finally, so with auto-close the stream is closed on both success and
			// failure.
			if (isAutoCloseStream) {
				closeStreamSilently(is, null);
				closeStreamSilently(bis, null);
				closeStreamSilently(isReader);
				closeStreamSilently(reader);
			}
		}

		return null;
	}

	/**
	 * Read a string from input stream and optionally close the input stream.<br>
	 * Note: the string may have newline characters. 
	 * @param is - Input stream 
	 * @param isAutoCloseStream - true/false
	 * @return String
	 */
	public static String readStringWithLine(InputStream is, boolean isAutoCloseStream) {
		String line = null;

		if (is == null) {
			return null;
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
		    // The whole body is held in memory and decoded once at the end, so a multi-byte UTF-8
		    // character split across two 8 KB reads still decodes correctly.
		    byte[] b = new byte[8192];
		    for (int n; (n = is.read(b)) != -1;) {
		        out.write(b, 0, n);
		    }
		    
		    line = out.toString("UTF-8");
		} catch (Exception e) {
			// On failure, line stays null, so a partly read body is never returned.
			Log.e("IOUtil", "ReadString exception: " + e.getMessage());
		} finally {
			if (isAutoCloseStream) {
				closeStreamSilently(is, null);
			}
		}

		return line;
	}
	
	/**
	 * Close the reader silently.<br>
	 * Note: the error from closing will not be throws and cares..
	 * @param reader the reader will be closed.
	 */
	public static void closeStreamSilently(Reader reader) {
		
		// Exceptions from close are swallowed, so this can be called in finally blocks without
		// hiding the original error.
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Close the input stream and output stream silently.<br>
	 * Note: the error from closing will not be throws and cares..
	 * @param is the input stream will be closed.
	 * @param os the output stream will be closed.
	 */
	public static void closeStreamSilently(InputStream is, OutputStream os) {
		
		if (is != null) {
			try {
				is.close();
			} catch (Exception ignore) {
			}
		}

		if (os != null) {
			try {
				os.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	public static void closeSocketSilently(Socket lSocket) {
		
		// Like the stream closers, this accepts null and swallows any exception from close.
		if (lSocket != null) {
			try {
				lSocket.close();
				
			} catch (Exception ignore) {
			}
		}
	}
}
