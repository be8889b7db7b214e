/*
 * Shows the list of months of current-affairs quizzes read from a local database, newest-last rows
 * shown first, with a banner ad and a rate-app button. In onCreate, loadQuestionListView copies
 * every cursor row into a list of month holders, then the list is reversed in place and handed to
 * the array adapter. The adapter and onListItemClick share that same list, so a tapped position
 * maps straight to the shown holder. A tap opens MCQCurrentAffairsQuesListActivity and passes the
 * month's date value, the row count and the month's label.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.MCQCurrentAffairsMonthsArrayAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.MCQGKDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.MCQCurrentAffairsMonthsHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MCQCurrentAffairsMonthsList extends ListActivity {

	private Button mRateApp;
	private TextView mTitleView;
	/**
	 * Filled by loadQuestionListView, reversed in onCreate and read by the adapter and
	 * onListItemClick, so its order must stay the displayed order.
	 */
	private List<MCQCurrentAffairsMonthsHolder> RajasthanCurrentAffairsMonthsList;
	private int categoryPositionClicked = 0;
	private Cursor mCursor = null;
	private MCQGKDBAdapter mDbHelper;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcq_info);

		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is missing; the value is only passed on to
			// loadQuestionListView.
			categoryPositionClicked = intent.getIntExtra(
					"CategoryListClickedPosition", 0);
		}

		// Must run before the reverse and the adapter below, because it is what assigns the list;
		// moved later, the reverse would hit a null list.
		loadQuestionListView(categoryPositionClicked);

		mRateApp = (Button) findViewById(R.id.favorite);
		mRateApp.setOnClickListener(mRateAppButtonClickListener);

		// Load the banner ad
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mTitleView = (TextView) findViewById(R.id.textView1);
		mTitleView.setText("सामान्य ज्ञान");

		// Reversing in place flips the database order, e.g. rows A, B, C are shown as C, B, A, so
		// list position 0 holds C for both the adapter and the click handler.
		Collections.reverse(RajasthanCurrentAffairsMonthsList);

		// Creating our Array Adapter
		MCQCurrentAffairsMonthsArrayAdapter mArrayAdapter = new MCQCurrentAffairsMonthsArrayAdapter(
				this, RajasthanCurrentAffairsMonthsList);
		setListAdapter(mArrayAdapter);
	}

	/**
	 * Rate App button click listener
	 * <p>
	 * This listener opens the store page to let the user rate the application
	 */
	private View.OnClickListener mRateAppButtonClickListener = new View.OnClickListener() {
		// Only the favorite button id is handled; any other view id does nothing.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.favorite:
				try {
					final String PACKAGE_NAME = getApplicationContext()
							.getPackageName();
					// Tries the store app's market URI first; the inner catch falls back to the
					// web store URL when no app can handle it.
					Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
						// The toast appears only if the store app activity started without
						// throwing.
						Toast.makeText(
								MCQCurrentAffairsMonthsList.this,
								getString(R.string.rate_application),
								Toast.LENGTH_LONG).show();

					} catch (ActivityNotFoundException e) {
						// no market app, fall back to the store web page
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(getString(R.string.play_store_url)
										+ PACKAGE_NAME)));
					}
				} catch (Exception ex) {
					// Any other failure is printed and swallowed, so a tap never crashes the
					// screen.
					ex.printStackTrace();
				}
				break;
			}
		}
	};

	private void loadQuestionListView(int positionClicked) {
		// A fresh list on each call, so repeated loads never add duplicate rows.
		RajasthanCurrentAffairsMonthsList = new ArrayList<MCQCurrentAffairsMonthsHolder>();

		mDbHelper = new MCQGKDBAdapter(this);
		mDbHelper.createDatabase();
		mDbHelper.open();

		// load the month list from the database
		mCursor = mDbHelper.getMonthlyMCQTableCursorData();
		// On an empty cursor isAfterLast is already true, so the loop is skipped and the list
		// stays empty.
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			// Each row becomes one holder of the currentaffairslist text and the
			// currentaffairsdate integer.
			RajasthanCurrentAffairsMonthsList
					.add(new MCQCurrentAffairsMonthsHolder(mCursor
							.getString(mCursor
									.getColumnIndex("currentaffairslist")), mCursor
							.getInt(mCursor
									.getColumnIndex("currentaffairsdate"))));
			mCursor.moveToNext();
		}

		// Every value has been copied into holders by now, so the cursor and database can be
		// closed before the list is shown.
		mCursor.close();
		mDbHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RajasthanCurrentAffairsMonthsList.clear();
	}

	/**
	 * List item click listener
	 * <p>
	 * This listener starts the {@link MCQCurrentAffairsQuesListActivity} activity
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The position indexes the reversed list, which matches the row the user sees.
		MCQCurrentAffairsMonthsHolder mCurrentAffairsQuestion = RajasthanCurrentAffairsMonthsList
				.get(position);

		Intent intent = new Intent(getApplicationContext(),
				MCQCurrentAffairsQuesListActivity.class);
		// Sends the month's date value, not the row position, under this key; the next screen uses
		// it to query that month's questions.
		intent.putExtra("QuestionListClickedPosition",
				mCurrentAffairsQuestion.getDateValue());
		// Total number of month rows in the list.
		intent.putExtra("ListCount", l.getCount());
		intent.putExtra("QuestionClicked",
				mCurrentAffairsQuestion.getCategoryList());
		Log.d("Question List View Activity",
				"QuestionClicked " + mCurrentAffairsQuestion.getCategoryList());
		startActivity(intent);
	}
}
