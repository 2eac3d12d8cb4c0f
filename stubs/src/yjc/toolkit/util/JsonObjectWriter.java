// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * The inverse of JsonBinder: puts every @x, @p and @l field of a bean (superclass fields
 * included) under its key. Collections become arrays, nested beans objects, dates
 * "yyyy-MM-dd HH:mm:ss" text; null fields are left out.
 */
public final class JsonObjectWriter {

	private JsonObjectWriter() {
	}

	public static void write(JSONObject target, Object bean) {
		try {
			for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields()) {
					String key = JsonBinder.key(f);
					if (key == null)
						continue;
					f.setAccessible(true);
					Object v = f.get(bean);
					if (v != null)
						target.put(key, toJson(v));
				}
		} catch (IllegalAccessException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object toJson(Object v) {
		if (v == null)
			return JSONObject.NULL;
		if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character)
			return v;
		if (v instanceof Date)
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format((Date) v);
		if (v instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) v)
				array.put(toJson(item));
			return array;
		}
		JSONObject object = new JSONObject();
		write(object, v);
		return object;
	}
}
