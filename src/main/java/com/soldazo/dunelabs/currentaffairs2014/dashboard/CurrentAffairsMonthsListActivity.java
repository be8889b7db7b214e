/*
 * Builds the question months screen. It reads the months from the app database into holders,
 * closes the database, reverses them and shows each month's name. A tap opens
 * CurrentAffairsQuestionsListActivity with the tapped month's key. The button with id favorite
 * opens the app's store page.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.QuestionListDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsMonthsListHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the months of the current affairs questions, newest first, and opens the questions of the
 * tapped month.
 */
public class CurrentAffairsMonthsListActivity extends ListActivity {

	private Cursor mCursor = null;
	/**
	 * Once reversed, it holds the months in displayed order, so list positions index it directly.
	 */
	private List<CurrentAffairsMonthsListHolder> CurrentAffairsMonthsList;
	private QuestionListDBAdapter mDbHelper;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currentaffairs);

		CurrentAffairsMonthsList = new ArrayList<CurrentAffairsMonthsListHolder>();
		mDbHelper = new QuestionListDBAdapter(this);
		// Builds the database from the SQL asset on first run; open() then reads it.
		mDbHelper.createDatabase();
		mDbHelper.open();
		mCursor = mDbHelper.getMonthsListCursorData();

		// An empty cursor skips the loop and leaves the list empty.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			CurrentAffairsMonthsList.add(new CurrentAffairsMonthsListHolder(mCursor.getString(mCursor
					.getColumnIndex("currentaffairslist")), mCursor.getInt(mCursor
					.getColumnIndex("currentaffairsdate")), 0));
			mCursor.moveToNext();
		}
		mCursor.close();
		// The holders keep all that is needed later, so the cursor and connection close at once.
		mDbHelper.close();

		// Newest first; click positions index this reversed list.
		Collections.reverse(CurrentAffairsMonthsList);
		List<String> mMonths = new ArrayList<String>();
		for (CurrentAffairsMonthsListHolder mMonth : CurrentAffairsMonthsList) {
			mMonths.add(mMonth.getMonthsList());
		}
		// The names are collected after the reversal, so each shown row matches the holder at the
		// same position.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_row, mMonths));

		findViewById(R.id.favorite).setOnClickListener(mRateAppButtonClickListener);

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	private View.OnClickListener mRateAppButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Tries the store app's market link first. When no app can handle it, falls back to
			// the play_store_url string plus the package name.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				Toast.makeText(CurrentAffairsMonthsListActivity.this,
						getString(R.string.rate_application), Toast.LENGTH_LONG).show();
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(getString(R.string.play_store_url) + getPackageName())));
			}
		}
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		CurrentAffairsMonthsListHolder mMonth = CurrentAffairsMonthsList.get(position);

		Intent intent = new Intent(getApplicationContext(), CurrentAffairsQuestionsListActivity.class);
		// The extra carries the month's currentaffairsdate value, not the list position: for
		// months stored with values 1 to 4, tapping position 0 sends 4.
		intent.putExtra("MonthsListClickedPosition", mMonth.getMonthInfo());
		Log.d("Months List Activity", "MonthsListClickedPosition " + mMonth.getMonthInfo());
		startActivity(intent);
	}
}
