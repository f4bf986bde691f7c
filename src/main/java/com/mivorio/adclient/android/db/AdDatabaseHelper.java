/*
 * Opens the ad cache's SQLite file "qw_ad.db" at schema version 1 and creates its two tables the
 * first time AdDatabase asks for a writable database. On a version change, both tables are dropped
 * and rebuilt. qw_ad holds one row per ad, keyed by dbid. qw_pixel holds that ad's extra
 * impression URLs and is linked to qw_ad only through a plain dbid column.
 */
package com.mivorio.adclient.android.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * This class handles the creation, upgrade and open mechanism of the
 * underlying SQLite3 database for the ad API.
 */
final class AdDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Constructor
	 */
	public AdDatabaseHelper(Context context) {
		// Raising this version makes onUpgrade run on existing installs, which discards every
		// stored ad.
		super(context, "qw_ad.db", null, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d("DemoAdClient/2.1", "Creating Database");
		try {
			// confirmation_pixel is NOT NULL, so inserting an ad that has no confirmation pixel
			// set makes insertOrThrow throw, and AdDatabase only logs it.
			db.execSQL("CREATE TABLE qw_ad"
					+ " (dbid INTEGER PRIMARY KEY, ad_id TEXT NOT NULL, ad_type TEXT NOT NULL, placement TEXT NOT NULL, "
					+ "section TEXT NOT NULL, click_url TEXT NOT NULL, image_url TEXT, image_text TEXT, image_height INTEGER, image_width INTEGER, "
					+ "data_url TEXT, data_height INTEGER, data_width INTEGER, text_body TEXT, text_headline TEXT, ad_text TEXT, action_text TEXT, isbot INTEGER, "
					+ "xhosted INTEGER, expiration_ts REAL NOT NULL, batchid TEXT NOT NULL, impression_count INTEGER, "
					+ "last_impression_ts REAL NOT NULL, confirmation_pixel TEXT NOT NULL, pixel_count INTEGER)");
			db.execSQL("CREATE TABLE qw_pixel (dbid INTEGER, pixel TEXT)");
		} catch (SQLException e) {
			Log.e("DemoAdClient/2.1", AdDatabase.TAG, e);
		}

	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		Log.d("DemoAdClient/2.1", "Opening Database");
		super.onOpen(db);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.d("DemoAdClient/2.1", "upgrading database");
		db.execSQL("DROP TABLE IF EXISTS qw_pixel");
		db.execSQL("DROP TABLE IF EXISTS qw_ad");
		// Rebuilds empty tables, so every cached ad is lost after an upgrade.
		onCreate(db);
	}
}
