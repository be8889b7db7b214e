/*
 * Reads the stored India current affairs and the ascending ids of the two question tables, and
 * inserts rows fetched by an update into those same tables. Reads go through mDb, so they need
 * open() from DataBaseHelper first. Each insert takes a list and an index and writes one row per
 * call.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateMCQViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateQuestionAndAnswerViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseHelper;

import java.util.List;

/**
 * India current affairs, and the last ids and new rows of the update tasks. The add methods write
 * through their own writable database, so they work on an adapter that was never opened.
 */
public class CurrentAffairsIndiaDBAdapter extends DataBaseHelper {

	public CurrentAffairsIndiaDBAdapter(Context context) {
		super(context);
	}

	/**
	 * Ids come back ascending, so the last row holds the highest stored id.
	 */
	public Cursor getCurrentAffairsIndia() {
		return mDb.rawQuery("SELECT id FROM CurrentAffairsIndia ORDER BY id", null);
	}

	/**
	 * One row per date key, oldest first.
	 */
	public Cursor getCurrentAffairsIndiaListCursorData() {
		// SQLite fills the bare currentaffairsindiadate column of each group from one of that
		// group's rows, so a key with several entries shows the date text of only one of them.
		return mDb.rawQuery("SELECT currentaffairsindiadate, currentaffairsdate FROM CurrentAffairsIndia"
				+ " GROUP BY currentaffairsdate ORDER BY currentaffairsdate", null);
	}

	public Cursor getCurrentAffairsIndiaTableCursorData(int key) {
		// The key is bound as its decimal text, for example 12 becomes "12".
		return mDb.rawQuery("SELECT currentaffairsindiainfo, currentaffairsindiadate FROM CurrentAffairsIndia"
				+ " WHERE currentaffairsdate = ? ORDER BY id", new String[] { Integer.toString(key) });
	}

	public Cursor getCurrentAffairsTableIdData() {
		return mDb.rawQuery("SELECT Id FROM CurrentAffairsMCQ ORDER BY Id", null);
	}

	public Cursor getQuestionMCQListCursorData() {
		return mDb.rawQuery("SELECT Id FROM HindiCurrentAffairsMCQ ORDER BY Id", null);
	}

	/**
	 * list.get(i) throws if i is outside the list. SQLiteDatabase.insert reports a failed row,
	 * such as a constraint clash, by returning -1 instead of throwing; that result is dropped
	 * here, so such a row is skipped silently.
	 */
	public void addRow(List<UpdateQuestionAndAnswerViewHolder> list, int i) {
		UpdateQuestionAndAnswerViewHolder mRow = list.get(i);
		ContentValues values = new ContentValues();
		values.put("id", mRow.getId());
		values.put("currentaffairsindiainfo", mRow.getCurrentAffairsInfo());
		values.put("currentaffairsindiadate", mRow.getDateInfo());
		values.put("currentaffairsdate", mRow.getDate());
		getWritableDatabase().insert("CurrentAffairsIndia", null, values);
	}

	public void addMCQRow(List<UpdateMCQViewHolder> list, int i) {
		addMCQRow("CurrentAffairsMCQ", list.get(i));
	}

	public void addMCQRowHindi(List<UpdateMCQViewHolder> list, int i) {
		addMCQRow("HindiCurrentAffairsMCQ", list.get(i));
	}

	/**
	 * The holder's month goes into the Type column, which the question queries filter on.
	 */
	private void addMCQRow(String table, UpdateMCQViewHolder mRow) {
		ContentValues values = new ContentValues();
		values.put("Id", mRow.getId());
		values.put("Questions", mRow.getQuestion());
		values.put("Answers", mRow.getAnswer());
		values.put("Options", mRow.getOptions());
		values.put("Type", mRow.getMonth());
		getWritableDatabase().insert(table, null, values);
	}
}
