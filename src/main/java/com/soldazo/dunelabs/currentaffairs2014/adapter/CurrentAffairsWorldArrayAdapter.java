/*
 * Turns a list of world current affairs holders into list_row views, one per holder, showing each
 * holder's info text.
 */
package com.soldazo.dunelabs.currentaffairs2014.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsWorldListHolder;

import java.util.List;

/**
 * One list row a CurrentAffairsWorldListHolder, showing its text.
 */
public class CurrentAffairsWorldArrayAdapter extends ArrayAdapter<CurrentAffairsWorldListHolder> {

	public CurrentAffairsWorldArrayAdapter(Context context, List<CurrentAffairsWorldListHolder> list) {
		super(context, R.layout.list_row, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates list_row or reuses convertView and fills it with the item's
		// toString(); the cast needs list_row's root to be a TextView, and the text is then
		// replaced with getCurrentAffairsInfo().
		TextView mRowText = (TextView) super.getView(position, convertView, parent);
		mRowText.setText(getItem(position).getCurrentAffairsInfo());
		return mRowText;
	}
}
