// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.a.b;
import yjc.toolkit.xml.binding.TextMapBinder;

/** A database (version 1) holding one table per registered bean class, created when missing at every open. */
public class SQLiteDbHelper extends SQLiteOpenHelper {

	private final List<Class<?>> tables = new ArrayList<Class<?>>();

	public SQLiteDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	public void registerTable(Class<?> type) {
		tables.add(type);
	}

	/** Nothing here: onOpen, which follows, makes the tables. */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createTables(SQLiteDatabase db) {
		for (Class<?> type : tables)
			db.execSQL(TextMapBinder.forClass(type).createTableSql(tableName(type)));
	}

	/** The table of a bean class: @a.b, else the class's simple name. */
	static String tableName(Class<?> type) {
		b named = type.getAnnotation(b.class);
		if (named != null)
			return named.b();
		return type.getSimpleName();
	}
}
