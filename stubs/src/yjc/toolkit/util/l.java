// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import org.json.JSONException;
import org.json.JSONTokener;

public final class l {

	/** Parses a JSON body: a JSONObject, JSONArray or plain value. */
	public static Object a(byte[] data, String charset) throws JSONException {
		return new JSONTokener(JsonUtil.text(data, charset)).nextValue();
	}
}
