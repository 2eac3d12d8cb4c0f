// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.xml.binding.TextMapBinder;

/** Reads rows of a bean class's table into new beans, by column name. */
public class DBDAO<T> {

	private final Class<T> type;

	public DBDAO(Class<T> type) {
		this.type = type;
	}

	public List<T> query(SQLiteDbHelper helper, SqlWhere where, String groupBy, String having, String orderBy,
			String limit) {
		TextMapBinder binder = TextMapBinder.forClass(type);
		Cursor cursor = helper.getReadableDatabase().query(SQLiteDbHelper.tableName(type), binder.getColumns(),
				where == null ? null : where.selection, where == null ? null : where.args, groupBy, having, orderBy,
				limit);
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T item = type.getDeclaredConstructor().newInstance();
				binder.fill(cursor, item);
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}
}
