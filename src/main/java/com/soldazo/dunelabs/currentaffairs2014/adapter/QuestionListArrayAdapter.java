/*
 * Turns a list of question holders into list_row views, each showing only the question text.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.QuestionListHolder;

import java.util.List;

/**
 * One list row a QuestionListHolder, showing its text.
 */
public class QuestionListArrayAdapter extends ArrayAdapter<QuestionListHolder> {

	public QuestionListArrayAdapter(Context context, List<QuestionListHolder> list) {
		super(context, R.layout.list_row, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs list_row's root to be a TextView; the base class's toString() text is
		// then replaced with getQuestion().
		TextView mRowText = (TextView) super.getView(position, convertView, parent);
		mRowText.setText(getItem(position).getQuestion());
		return mRowText;
	}
}
