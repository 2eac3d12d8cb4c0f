/*
 * Turns the query part of a URI, everything after the first '?', into a map from each parameter
 * name to its values in order of appearance. parseQuery isolates that part and parseParams splits
 * it on '&' and '=', URL-decoding the values; getFirstValue reads one value back.
 */
package com.solrevik.express.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlQueryParser {
	public static Map<String, String[]> parseQuery(String uri) {
		return parseQuery(uri, "utf-8");
	}

	public static Map<String, String[]> parseQuery(String uri, String charset) {
		Map<String, String[]> ret = new HashMap<String, String[]>();
		if (uri == null || uri.length() == 0) {
			return ret;
		}
		int questionMarkIndex = uri.indexOf('?');

		// Without a '?' there is no query, so an empty map is returned, never null.
		if (questionMarkIndex == -1) {
			return ret;
		}

		String schemeHostPath = uri.substring(0, questionMarkIndex);
		String paramsString = uri.substring(questionMarkIndex + 1,
				uri.length());

		ret = parseParams(paramsString, charset);

		return ret;

	}

	public static String getFirstValue(Map<String, String[]> params, String key) {
		if (params != null && params.size() >= 0 && params.containsKey(key)) {
			String[] values = params.get(key);
			if (values != null && values.length > 0) {
				return values[0];
			}
		}

		return null;
	}

	private static Map<String, String[]> parseParams(String dataString,
			String charset) {
		Map<String, String[]> ret = new HashMap<String, String[]>();
		if (dataString == null || dataString.length() <= 0) {
			return ret;
		}

		int index = 0;
		int andIndex;
		do {
			// Adding one turns indexOf's -1 into 0, so a positive andIndex both signals that
			// another pair follows and marks where it starts.
			andIndex = dataString.indexOf('&', index) + 1;
			String param;
			if (andIndex > 0) {
				param = dataString.substring(index, andIndex - 1);
				index = andIndex;
			} else {
				param = dataString.substring(index);
			}

			// Limit -1 keeps empty pieces: "a=" and "a" both give the value "", and "a=b=c" keeps
			// only "b".
			String[] itms = param.split("=", -1);
			String name = itms[0];
			String value = (itms.length == 1) ? "" : itms[1];

			// An unsupported charset or a malformed escape leaves the value still encoded; names are
			// never decoded.
			try {
				value = URLDecoder.decode(value, charset);
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			}

			String[] values = null;
			if (ret.containsKey(name)) {
				String[] origins = ret.get(name);
				int originsLen = origins.length;
				// Repeated names grow the array by one, so "x=1&x=2" maps x to {"1","2"}.
				values = new String[originsLen + 1];
				System.arraycopy(origins, 0, values, 0, originsLen);
				values[originsLen] = value;
			} else {
				values = new String[] { value };
			}
			ret.put(name, values);
		} while (andIndex > 0);

		return ret;
	}
}
