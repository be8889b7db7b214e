/*
 * Lists the questions of one month, read from a local database, with a banner ad and a rate-app
 * button. onCreate takes the month value from the intent, loadQuestionListView queries that
 * month's question texts into a list, and the list is reversed in place before the array adapter
 * receives it. onListItemClick reads the same list, so positions match the displayed order. A tap
 * opens MCQCurrentAffairsQuesViewActivity with the position, the row count, the month value and
 * the question text.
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.MCQGKDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.QuestionListArrayAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.QuestionListHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MCQCurrentAffairsQuesListActivity extends ListActivity {

	private Button mRateApp;
	private TextView mTitleView;
	/**
	 * Assigned in loadQuestionListView, reversed in onCreate and shared by the adapter and
	 * onListItemClick.
	 */
	private List<QuestionListHolder> CurrentAffairsList;
	private int monthsPositionClicked = 0;
	private Cursor mCursor = null;
	private MCQGKDBAdapter mDbHelper;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcq_info);

		Intent intent = getIntent();
		if (intent != null) {
			// Holds the month's date value sent by the months list under this key, not a row
			// position; 0 when the extra is missing.
			monthsPositionClicked = intent.getIntExtra(
					"QuestionListClickedPosition", 0);
		}

		// Must precede the reverse and adapter creation, since it assigns the list.
		loadQuestionListView(monthsPositionClicked);

		// Shows the query's rows in reverse order; a click at position 0 therefore refers to the
		// last row returned by the database.
		Collections.reverse(CurrentAffairsList);

		// calling rate button and a click listener event on that button
		mRateApp = (Button) findViewById(R.id.favorite);
		mRateApp.setOnClickListener(mRateAppButtonClickListener);

		// Load the banner ad
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mTitleView = (TextView) findViewById(R.id.textView1);
		mTitleView.setText("सामान्य ज्ञान");

		// Creating our Array Adapter
		QuestionListArrayAdapter mArrayAdapter = new QuestionListArrayAdapter(
				this, CurrentAffairsList);
		setListAdapter(mArrayAdapter);
	}

	/**
	 * Rate App button click listener
	 * <p>
	 * This listener opens the store page to let the user rate the application
	 */
	private View.OnClickListener mRateAppButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.favorite:
				try {
					final String PACKAGE_NAME = getApplicationContext()
							.getPackageName();
					// The market URI is tried first, then the web store URL if no app handles it.
					Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
						Toast.makeText(
								MCQCurrentAffairsQuesListActivity.this,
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
					// Failures are printed and swallowed so the tap cannot crash the activity.
					ex.printStackTrace();
				}
				break;
			}
		}
	};

	private void loadQuestionListView(int positionClicked) {
		// New list per call, so rows never accumulate across loads.
		CurrentAffairsList = new ArrayList<QuestionListHolder>();

		mDbHelper = new MCQGKDBAdapter(this);
		mDbHelper.createDatabase();
		mDbHelper.open();

		// Only the questions matching the given month value are returned.
		mCursor = mDbHelper.getQuestionMCQListCursorData(positionClicked);
		// With an empty result the loop is skipped and the screen shows an empty list.
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			// Only the Questions column is kept; each row becomes one holder.
			CurrentAffairsList.add(new QuestionListHolder(mCursor.getString(mCursor
					.getColumnIndex("Questions"))));
			mCursor.moveToNext();
		}

		// Data has been copied into holders, so both the cursor and the database are released
		// here.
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
	}

	/**
	 * List item click listener
	 * <p>
	 * This listener starts the {@link MCQCurrentAffairsQuesViewActivity} activity
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		QuestionListHolder mCurrentAffairsQuestion = CurrentAffairsList
				.get(position);

		Intent intent = new Intent(getApplicationContext(),
				MCQCurrentAffairsQuesViewActivity.class);
		// The position refers to the reversed list, not to a database row id.
		intent.putExtra("QuestionListClickedPosition", position);
		intent.putExtra("ListCount", l.getCount());
		// Forwards the month value so the next screen can query the same set of questions.
		intent.putExtra("MonthsPositionClicked", monthsPositionClicked);
		intent.putExtra("QuestionClicked",
				mCurrentAffairsQuestion.getQuestion());
		Log.d("Question List View Activity", "QuestionClicked "
				+ mCurrentAffairsQuestion.getQuestion());
		startActivity(intent);
	}
}
