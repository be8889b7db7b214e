/*
 * Builds the app database on its first open from an SQL asset and gives subclasses a read
 * connection in mDb. Subclasses call createDatabase() then open(), query through mDb, and close()
 * when done.
 */
package com.soldazo.dunelabs.currentaffairs2014.dbhelper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app database. It is built on first use from the plain SQL file in assets, one statement per
 * line. Every instance holds its own connection, so one close() leaves the others working; opening
 * is serialised across all instances, so the first creation happens once.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DataBaseHelper";
	private static final String DB_NAME = "currentaffairsdb";
	private static final String DB_SQL = "currentaffairsdb.sql";
	/**
	 * Static, so every instance and subclass waits on the same lock.
	 */
	private static final Object OPEN_LOCK = new Object();

	private Context mContext;
	/**
	 * Null until open(); subclass queries fail if run before it.
	 */
	protected SQLiteDatabase mDb;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader mReader = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open(DB_SQL), "UTF-8"));
			String mLine;
			while ((mLine = mReader.readLine()) != null) {
				if (mLine.trim().length() > 0) {
					// A statement split across lines would reach execSQL in pieces and fail.
					db.execSQL(mLine);
				}
			}
			mReader.close();
		} catch (IOException e) {
			Log.e(TAG, "createDatabase >>" + e.toString());
			throw new SQLException("Unable to create database");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (OPEN_LOCK) {
			return super.getWritableDatabase();
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		synchronized (OPEN_LOCK) {
			return super.getReadableDatabase();
		}
	}

	public void createDatabase() throws SQLException {
		// The helper caches the connection it returns, so the later open() gets the same database.
		getWritableDatabase();
	}

	public void open() throws SQLException {
		mDb = getReadableDatabase();
	}
}
