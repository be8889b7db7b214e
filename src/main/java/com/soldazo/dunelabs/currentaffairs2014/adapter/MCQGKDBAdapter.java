/*
 * Reads the months from HindiMonths and the questions of one month from HindiCurrentAffairsMCQ,
 * selected by their Type value; both need open() first.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.database.Cursor;

import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseHelper;

/**
 * Samanya Gyan (Hindi) questions and their months. The question list and the question view read the
 * same rows in the same order.
 */
public class MCQGKDBAdapter extends DataBaseHelper {

	public MCQGKDBAdapter(Context context) {
		super(context);
	}

	public Cursor getMonthlyMCQTableCursorData() {
		return mDb.rawQuery("SELECT currentaffairslist, currentaffairsdate FROM HindiMonths ORDER BY id", null);
	}

	public Cursor getQuestionMCQListCursorData(int month) {
		// Delegates rather than copying the SQL, so a change to the query reaches both callers at
		// once.
		return getCurrentAffairsQuestionsMCQTableCursorData(month);
	}

	public Cursor getCurrentAffairsQuestionsMCQTableCursorData(int month) {
		// Month 3 selects rows whose Type matches "3"; ordering by Id keeps positions stable
		// between calls.
		return mDb.rawQuery("SELECT Questions, Answers, Options FROM HindiCurrentAffairsMCQ WHERE Type = ? ORDER BY Id",
				new String[] { Integer.toString(month) });
	}
}
