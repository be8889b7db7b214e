/*
 * Reads the world current affairs: the entries keyed by currentaffairsdt, and the entries stored
 * under one key, both in id order. Both need open() first.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.database.Cursor;

import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseHelper;

/**
 * World current affairs: the list of keys and the entries under each key.
 */
public class CurrentAffairsWorldBDAdapter extends DataBaseHelper {

	public CurrentAffairsWorldBDAdapter(Context context) {
		super(context);
	}

	public Cursor getCategoryTableCursorData() {
		// update is quoted because it is an SQL keyword; unquoted it would not parse as a column
		// name.
		return mDb.rawQuery("SELECT currentaffairslist, currentaffairsdt, \"update\" FROM CurrentAffairsWorldList"
				+ " ORDER BY id", null);
	}

	public Cursor getCurrentAffairsWorldTableCursorData(int key) {
		return mDb.rawQuery("SELECT currentaffairsglobeinfo, currentaffairsglobedate FROM CurrentAffairsWorld"
				+ " WHERE currentaffairsdt = ? ORDER BY id", new String[] { Integer.toString(key) });
	}
}
