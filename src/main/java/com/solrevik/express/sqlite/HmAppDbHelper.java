/*
 * Opens the app's express.db database with the OutExpressDetailInfoXml table registered, and
 * shares one helper per process through getInstance.
 */
package com.solrevik.express.sqlite;

import android.app.Activity;
import android.content.Context;

import com.solrevik.express.bm.xml.OutExpressDetailInfoXml;

import yjc.toolkit.data.SQLiteDbHelper;

public class HmAppDbHelper extends SQLiteDbHelper {

	public static final String DATABASE_NAME = "express.db";
	private static HmAppDbHelper instance = null;

	protected HmAppDbHelper(Context context, String databaseName) {
		super(context, databaseName);
		registerTable(OutExpressDetailInfoXml.class);
	}

	public HmAppDbHelper(Context context) {
		this(context, DATABASE_NAME);
	}

	/**
	 * Not synchronized itself, but both callers are. Both pass an application context rather than
	 * the caller, so the cached helper is not tied to an Activity.
	 */
	private static HmAppDbHelper getOrCreate(Context context) {
		if (instance == null) {
			instance = new HmAppDbHelper(context);
		}
		return instance;
	}

	public static synchronized HmAppDbHelper getInstance(Activity context) {
		return getOrCreate(context.getApplication().getApplicationContext());
	}

	public static synchronized HmAppDbHelper getInstance(Context context) {
		return getOrCreate(context.getApplicationContext());
	}

}
