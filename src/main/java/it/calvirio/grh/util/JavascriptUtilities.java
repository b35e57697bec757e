/*
 * URL-encodes text as ISO-8859-1 and writes spaces as %20 instead of plus; null becomes an empty
 * string.
 */
package it.calvirio.grh.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JavascriptUtilities {

	public static String escape(String text) throws UnsupportedEncodingException{

		if(text == null){
			return "";
		}
		String encoded = URLEncoder.encode(text,"ISO-8859-1");

		encoded = encoded.replaceAll("\\+", "%20");

		return encoded;
	}
}
