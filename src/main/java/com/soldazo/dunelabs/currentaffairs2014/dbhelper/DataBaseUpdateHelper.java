/*
 * Opens the downloaded update database read-only, from a path built from the package name.
 */
package com.soldazo.dunelabs.currentaffairs2014.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the database file that DownloadNewDatabase saves. Nothing is opened until openDataBase(),
 * so the file may be absent when this is made.
 */
public class DataBaseUpdateHelper {

	private static final String DB_NAME = "currentaffairsdbUpdated";

	private String mPath;

	public DataBaseUpdateHelper(Context context) {
		// For example, package p gives /data/data/p/databases/currentaffairsdbUpdated.
		mPath = "/data/data/" + context.getPackageName() + "/databases/" + DB_NAME;
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		// Throws if the file is absent or unreadable; the connection it returns cannot write.
		return SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READONLY);
	}
}
