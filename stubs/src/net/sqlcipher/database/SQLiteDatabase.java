// Stand-in for SQLCipher's database class (net.sqlcipher.database.SQLiteDatabase): only the native library
// loader the app calls. The app's data goes through Android's own SQLite, so there is nothing to load.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
	/**
	 * Returns without loading anything in this stub, unlike SQLCipher, whose loadLibs loads its
	 * native libraries.
	 */
	public static void loadLibs(Context context) {
	}
}
