// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import org.json.JSONObject;

/** Same as JsonBinder.bind. */
public final class JsonBindUtil {

	private JsonBindUtil() {
	}

	public static void bind(JSONObject json, Object bean) {
		JsonBinder.bind(json, bean);
	}
}
