/*
 * Checks sqlite_master for a table name and runs the given create statement when the table is
 * absent.
 */
package com.solrevik.express.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrevik.express.sys.HmApplication;

public class TableChecker {

	/**
	 * 检查表是否存在，不存在时执行建表语句
	 */
	public boolean ensureTable(String tableName, String createSql) {
		// True only when the table already existed. A null name, a freshly created table, or any
		// exception yields false, so a first call that creates the table returns false and a later
		// call returns true.
		boolean result = false;
		if (tableName == null)
			return result;

		try {
			SQLiteDatabase database = (HmAppDbHelper.getInstance(HmApplication.getInstance().getApplicationContext())).getReadableDatabase();
			String getExistTableSql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
			Cursor cursor = database.rawQuery(getExistTableSql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				} else {
					database.execSQL(createSql);
				}
			}
			cursor.close();
			// The database belongs to the shared helper instance, so it stays open for its other users.
		} catch (Exception e) {
		}
		return result;
	}

}
