/*
 * Turns a list of month holders into list_row views, each showing the holder's category list text.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.MCQCurrentAffairsMonthsHolder;

import java.util.List;

/**
 * One list row a MCQCurrentAffairsMonthsHolder, showing its text.
 */
public class MCQCurrentAffairsMonthsArrayAdapter extends ArrayAdapter<MCQCurrentAffairsMonthsHolder> {

	public MCQCurrentAffairsMonthsArrayAdapter(Context context, List<MCQCurrentAffairsMonthsHolder> list) {
		super(context, R.layout.list_row, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// list_row's root must be a TextView for the cast; the base class's toString() text is
		// overwritten with getCategoryList().
		TextView mRowText = (TextView) super.getView(position, convertView, parent);
		mRowText.setText(getItem(position).getCategoryList());
		return mRowText;
	}
}
