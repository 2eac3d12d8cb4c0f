// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import yjc.toolkit.xml.a.l;
import yjc.toolkit.xml.a.p;
import yjc.toolkit.xml.a.x;

/**
 * Fills a bean from JSON: every field carrying @x, @p or @l, superclass fields included, is set
 * from its key (exact match first, then ignoring case). A missing or null key, or a value that
 * does not fit the field, leaves the field as it is.
 */
public final class JsonBinder {

	private JsonBinder() {
	}

	public static void bind(JSONObject json, Object bean) {
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				String key = key(f);
				if (key == null)
					continue;
				Object value = find(json, key);
				if (value == null || value == JSONObject.NULL)
					continue;
				l nested = f.getAnnotation(l.class);
				Object v;
				if (nested == null)
					v = coerce(value, f.getType());
				else if (nested.d())
					v = value instanceof JSONArray ? toList((JSONArray) value, nested.i()) : null;
				else
					v = toObject(value instanceof JSONArray ? ((JSONArray) value).opt(0) : value, nested.i());
				if (v == null)
					continue;
				f.setAccessible(true);
				try {
					f.set(bean, v);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
	}

	/** The JSON key of an instance field: @x f, @p d or @l e; null when it has none. */
	static String key(Field f) {
		if (Modifier.isStatic(f.getModifiers()))
			return null;
		x plain = f.getAnnotation(x.class);
		if (plain != null)
			return plain.f();
		p local = f.getAnnotation(p.class);
		if (local != null)
			return local.d();
		l nested = f.getAnnotation(l.class);
		return nested == null ? null : nested.e();
	}

	private static Object find(JSONObject json, String key) {
		if (json.has(key))
			return json.opt(key);
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String k = it.next();
			if (k.equalsIgnoreCase(key))
				return json.opt(k);
		}
		return null;
	}

	private static ArrayList<Object> toList(JSONArray array, Class<?> type) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int n = 0; n < array.length(); n++) {
			Object item = array.opt(n);
			list.add(item == null || item == JSONObject.NULL ? null : toObject(item, type));
		}
		return list;
	}

	private static Object toObject(Object value, Class<?> type) {
		if (!(value instanceof JSONObject))
			return value == null ? null : coerce(value, type);
		try {
			Object bean = type.getDeclaredConstructor().newInstance();
			bind((JSONObject) value, bean);
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** value as an instance of type, or null when it cannot be one. */
	private static Object coerce(Object value, Class<?> type) {
		if (type == String.class)
			return value.toString();
		if (type == boolean.class || type == Boolean.class) {
			if (value instanceof Boolean)
				return value;
			if (value instanceof Number)
				return ((Number) value).doubleValue() != 0;
			String s = value.toString().trim();
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		BigDecimal n = number(value);
		if (type == int.class || type == Integer.class)
			return n == null ? null : n.intValue();
		if (type == long.class || type == Long.class)
			return n == null ? null : n.longValue();
		if (type == double.class || type == Double.class)
			return n == null ? null : n.doubleValue();
		if (type == float.class || type == Float.class)
			return n == null ? null : n.floatValue();
		return type.isInstance(value) ? value : null;
	}

	private static BigDecimal number(Object value) {
		String s = value.toString().trim();
		if (s.isEmpty())
			return BigDecimal.ZERO;
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
