// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/** Parses a response body into a JSONObject. */
public final class JsonUtil {

	private JsonUtil() {
	}

	public static JSONObject parse(byte[] data, String charset) throws JSONException {
		return new JSONObject(text(data, charset));
	}

	/** The body as text, without a leading byte order mark. */
	static String text(byte[] data, String charset) {
		String s = new String(data, Charset.forName(charset == null ? "UTF-8" : charset));
		return s.startsWith("\uFEFF") ? s.substring(1) : s;
	}
}
