/*
 * Reads the months from CurrentAffairsMonths and the questions of one month from
 * CurrentAffairsMCQ; both queries need open() first.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.database.Cursor;

import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseHelper;

/**
 * Current affairs questions and their months. The question list and the question view read the
 * same rows in the same order, so a list position is also a view position.
 */
public class QuestionListDBAdapter extends DataBaseHelper {

	public QuestionListDBAdapter(Context context) {
		super(context);
	}

	public Cursor getMonthsListCursorData() {
		return mDb.rawQuery("SELECT currentaffairslist, currentaffairsdate FROM CurrentAffairsMonths ORDER BY id", null);
	}

	public Cursor getQuestionListCursorData(int month) {
		// Delegating instead of copying the SQL means any change to the query reaches the list and
		// the view together.
		return getCurrentAffairsQuestionsTableCursorData(month);
	}

	public Cursor getCurrentAffairsQuestionsTableCursorData(int month) {
		// The month is matched against Type as its decimal text, for example 4 becomes "4".
		return mDb.rawQuery("SELECT Questions, Answers, Options FROM CurrentAffairsMCQ WHERE Type = ? ORDER BY Id",
				new String[] { Integer.toString(month) });
	}
}
