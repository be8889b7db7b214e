/*
 * Reads every India entry and every question from the downloaded update database. open() must run
 * first: it opens the file read-only, and the query methods use the connection it stores.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseUpdateHelper;

/**
 * Reads the downloaded update database, each table in ascending id order.
 */
public class UpdatedQuestionListDBAdapter {

	private DataBaseUpdateHelper mDbHelper;
	/**
	 * Null until open(); the query methods fail if called before it.
	 */
	private SQLiteDatabase mDb;

	public UpdatedQuestionListDBAdapter(Context context) {
		mDbHelper = new DataBaseUpdateHelper(context);
	}

	public UpdatedQuestionListDBAdapter open() throws SQLException {
		// Fails with an SQLException if the downloaded file is not there yet.
		mDb = mDbHelper.openDataBase();
		return this;
	}

	public Cursor getQuestionListCursorData() {
		return mDb.rawQuery("SELECT currentaffairsindiadate, currentaffairsindiainfo, currentaffairsdate, id"
				+ " FROM CurrentAffairsIndia ORDER BY id", null);
	}

	public Cursor getCurrentAffairsMCQCursorData() {
		return mDb.rawQuery("SELECT Id, Questions, Answers, Options, Type FROM CurrentAffairsMCQ ORDER BY Id", null);
	}
}
