// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.xml.binding;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yjc.toolkit.data.a.a_2;
import yjc.toolkit.xml.a.p;
import yjc.toolkit.xml.a.x;

/**
 * Maps the @x and @p fields of a bean class (superclass fields included) to SQLite columns of
 * the same names; one binder per class.
 */
public final class TextMapBinder {

	private static final Map<Class<?>, TextMapBinder> BINDERS = new HashMap<Class<?>, TextMapBinder>();

	private final List<Field> fields = new ArrayList<Field>();
	private final List<String> columns = new ArrayList<String>();

	private TextMapBinder(Class<?> type) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				x plain = f.getAnnotation(x.class);
				p local = f.getAnnotation(p.class);
				if (Modifier.isStatic(f.getModifiers()) || plain == null && local == null)
					continue;
				f.setAccessible(true);
				fields.add(f);
				columns.add(plain != null ? plain.f() : local.d());
			}
	}

	public static synchronized TextMapBinder forClass(Class<?> type) {
		TextMapBinder binder = BINDERS.get(type);
		if (binder == null)
			BINDERS.put(type, binder = new TextMapBinder(type));
		return binder;
	}

	/** Every mapped column, the key included. */
	public String[] getColumns() {
		return columns.toArray(new String[0]);
	}

	/** The bean's values by column, without the auto-increment key (SQLite assigns it). */
	public ContentValues toContentValues(Object bean) {
		ContentValues values = new ContentValues();
		for (int n = 0; n < fields.size(); n++) {
			Field f = fields.get(n);
			a_2 key = f.getAnnotation(a_2.class);
			if (key != null && key.b())
				continue;
			String col = columns.get(n);
			Object v = get(f, bean);
			if (v == null)
				values.putNull(col);
			else if (v instanceof Integer)
				values.put(col, (Integer) v);
			else if (v instanceof Long)
				values.put(col, (Long) v);
			else if (v instanceof Boolean)
				values.put(col, (Boolean) v);
			else if (v instanceof Double)
				values.put(col, (Double) v);
			else if (v instanceof Float)
				values.put(col, (Float) v);
			else
				values.put(col, v.toString());
		}
		return values;
	}

	/** Sets each field from the cursor column of its name; absent or NULL columns leave it as it is. */
	public void fill(Cursor cursor, Object bean) {
		for (int n = 0; n < fields.size(); n++) {
			Field f = fields.get(n);
			int idx = cursor.getColumnIndex(columns.get(n));
			if (idx < 0 || cursor.isNull(idx))
				continue;
			Class<?> t = f.getType();
			Object v;
			if (t == int.class || t == Integer.class)
				v = cursor.getInt(idx);
			else if (t == long.class || t == Long.class)
				v = cursor.getLong(idx);
			else if (t == boolean.class || t == Boolean.class)
				v = cursor.getInt(idx) != 0;
			else if (t == double.class || t == Double.class)
				v = cursor.getDouble(idx);
			else if (t == float.class || t == Float.class)
				v = cursor.getFloat(idx);
			else if (t == String.class)
				v = cursor.getString(idx);
			else
				continue;
			try {
				f.set(bean, v);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** CREATE TABLE IF NOT EXISTS for the mapped columns; @a_2(a, b) marks the (auto-increment) primary key. */
	public String createTableSql(String table) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		for (int n = 0; n < fields.size(); n++) {
			Field f = fields.get(n);
			Class<?> t = f.getType();
			a_2 key = f.getAnnotation(a_2.class);
			String type = t == int.class || t == Integer.class || t == long.class || t == Long.class
					|| t == boolean.class || t == Boolean.class ? "INTEGER"
					: t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "TEXT";
			sql.append(n == 0 ? "" : ", ").append(columns.get(n)).append(' ').append(type);
			if (key != null && key.a())
				sql.append(key.b() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
		}
		return sql.append(")").toString();
	}

	private static Object get(Field f, Object bean) {
		try {
			return f.get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
