/*
 * Inserts one favourite question into the Favorite table, with its answer, options and flag.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.ContentValues;
import android.content.Context;

import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseHelper;

/**
 * Stores favourites. Callers never open it, so addRow writes through its own writable database.
 */
public class FavoriteDBAdapter extends DataBaseHelper {

	public FavoriteDBAdapter(Context context) {
		super(context);
	}

	public void addRow(String question, String answer, boolean favorite, String option) {
		ContentValues values = new ContentValues();
		values.put("Questions", question);
		values.put("Answers", answer);
		// ContentValues stores the boolean as 1 or 0; a failed insert returns -1, which is
		// dropped.
		values.put("Favorite", favorite);
		values.put("Options", option);
		getWritableDatabase().insert("Favorite", null, values);
	}
}
