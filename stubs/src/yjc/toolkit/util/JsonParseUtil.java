// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParseUtil {

	private JsonParseUtil() {
	}

	public static JSONObject parse(byte[] data, String charset) throws JSONException {
		return JsonUtil.parse(data, charset);
	}
}
