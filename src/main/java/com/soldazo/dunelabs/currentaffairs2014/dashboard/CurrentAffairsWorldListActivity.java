/*
 * Lists current-affairs entries read from the category table. onCreate loads every row into
 * holders, reverses the list and hands it to CurrentAffairsWorldArrayAdapter. A list click reads
 * the holder at the clicked position and opens CurrentAffairsWorldViewActivity with that position,
 * the list count and two of the holder's values as extras. The adapter and the click handler use
 * the same reversed list, so their positions match. A rate button opens the app's store page.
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
import android.widget.Toast;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsWorldArrayAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsWorldBDAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsWorldListHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentAffairsWorldListActivity extends ListActivity {

	private int categoryPositionClicked = 0;
	private Cursor mCursor = null;
	private Button mRateApp;
	/**
	 * Assigned by loadQuestionListView and reversed in onCreate before the adapter is built;
	 * onListItemClick indexes into it.
	 */
	private List<CurrentAffairsWorldListHolder> CurrentAffairsInfoList;
	private CurrentAffairsWorldBDAdapter mDbHelper;
	private AdView mAdView;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception during setup is printed, and the screen keeps whatever view and adapter
		// were set before the failure.
		try {
			setContentView(R.layout.currentaffairs);

			Intent intent = getIntent();
			if (intent != null) {
				categoryPositionClicked = intent.getIntExtra(
						"CategoryListClickedPosition", 0);
			}

			// Loading must come before the reverse and setListAdapter, because both use the list
			// it assigns.
			loadQuestionListView(categoryPositionClicked);
			mRateApp = (Button) findViewById(R.id.favorite);

			mRateApp.setOnClickListener(mRateAppButtonClickListener);

			// Reversing puts the last table row first on screen.
			Collections.reverse(CurrentAffairsInfoList);

			mAdView = (AdView) findViewById(R.id.adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			setListAdapter(new CurrentAffairsWorldArrayAdapter(this,
					CurrentAffairsInfoList));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole category table; the list is created before any database call, so a failure
	 * partway leaves the rows read so far rather than null. Both cursor and helper are closed
	 * after reading.
	 */
	private void loadQuestionListView(int positionClicked) {
		try {
			CurrentAffairsInfoList = new ArrayList<CurrentAffairsWorldListHolder>();


			mDbHelper = new CurrentAffairsWorldBDAdapter(this);
			mDbHelper.createDatabase();
			mDbHelper.open();
			mCursor = mDbHelper.getCategoryTableCursorData();

			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				// Each row gives the currentaffairslist text and the currentaffairsdt and update
				// integers, in that constructor order.
				CurrentAffairsInfoList
						.add(new CurrentAffairsWorldListHolder(mCursor
								.getString(mCursor
										.getColumnIndex("currentaffairslist")),
								mCursor.getInt(mCursor
										.getColumnIndex("currentaffairsdt")),
								mCursor.getInt(mCursor.getColumnIndex("update"))
								));

				mCursor.moveToNext();
			}

			mCursor.close();
			mDbHelper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private View.OnClickListener mRateAppButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.favorite:
				try {
					// Tries the store app's market URI first; the toast appears only when that
					// launch succeeds, and when no app handles it the web store page opens
					// instead.
					Uri uri = Uri.parse("market://details?id="
							+ getApplicationContext().getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
						Toast.makeText(CurrentAffairsWorldListActivity.this,
								"Please Rate Current Affairs 2014 Applicaiton",
								Toast.LENGTH_LONG).show();
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/details?id=com.example.currentaffairs2014&hl=en")));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		CurrentAffairsWorldListHolder mCurrentAffairsInfo = CurrentAffairsInfoList
				.get(position);
		
			Intent intent = new Intent(getApplicationContext(),
					CurrentAffairsWorldViewActivity.class);
			// Extras use the same keys the question viewer reads: ListCount is the ListView's item
			// count, QuestionClicked carries getCurrentAffairsDt and AnswerClicked carries
			// getCurrentAffairsInfo.
			intent.putExtra("QuestionListClickedPosition", position);
			intent.putExtra("ListCount", l.getCount());
			intent.putExtra("QuestionClicked",
					mCurrentAffairsInfo.getCurrentAffairsDt());
			intent.putExtra("AnswerClicked",
					mCurrentAffairsInfo.getCurrentAffairsInfo());

			Log.d("Question List View Activity", "QuestionClicked "
					+ mCurrentAffairsInfo.getCurrentAffairsDt() + " AnswerClicked "
					+ mCurrentAffairsInfo.getCurrentAffairsInfo());

			startActivity(intent);
			return;
	}
}
