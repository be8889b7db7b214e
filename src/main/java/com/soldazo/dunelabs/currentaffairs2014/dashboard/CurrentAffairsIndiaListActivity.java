/*
 * Builds the India dates screen. It reads one row per date key from the app database into holders,
 * closes the database, reverses the list and shows each holder's text. A tap sends the key and
 * text of the tapped date to CurrentAffairsIndiaViewActivity. The button with id favorite opens
 * the app's store page.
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsIndiaDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsIndiaListHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the dates of the India current affairs, newest first, and opens the entries of the tapped
 * date.
 */
public class CurrentAffairsIndiaListActivity extends ListActivity {

	private Cursor mCursor = null;
	/**
	 * Once reversed, it holds the dates in displayed order, so list positions index it directly.
	 */
	private List<CurrentAffairsIndiaListHolder> CurrentAffairsInfoList;
	private CurrentAffairsIndiaDBAdapter mDbHelper;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currentaffairs);

		CurrentAffairsInfoList = new ArrayList<CurrentAffairsIndiaListHolder>();
		mDbHelper = new CurrentAffairsIndiaDBAdapter(this);
		// Builds the database from the SQL asset on first run, before open() reads it.
		mDbHelper.createDatabase();
		mDbHelper.open();
		mCursor = mDbHelper.getCurrentAffairsIndiaListCursorData();

		// On an empty cursor moveToFirst() fails and isAfterLast() is true, so the loop is skipped
		// and the list stays empty.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			CurrentAffairsInfoList.add(new CurrentAffairsIndiaListHolder(mCursor.getString(mCursor
					.getColumnIndex("currentaffairsindiadate")), mCursor.getInt(mCursor
					.getColumnIndex("currentaffairsdate")), 0));
			mCursor.moveToNext();
		}
		// Everything needed later has been copied into holders, so the cursor and connection are
		// closed right away.
		mCursor.close();
		mDbHelper.close();

		// Newest first; click positions index this reversed list.
		Collections.reverse(CurrentAffairsInfoList);
		List<String> mDates = new ArrayList<String>();
		for (CurrentAffairsIndiaListHolder mCurrentAffairsInfo : CurrentAffairsInfoList) {
			mDates.add(mCurrentAffairsInfo.getCurrentAffairsInfo());
		}
		// The labels are taken after the reversal, so their order matches the holders that clicks
		// look up.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_row, mDates));

		findViewById(R.id.favorite).setOnClickListener(mRateAppButtonClickListener);

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	private View.OnClickListener mRateAppButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The store app's market link is tried first. When no app handles it, the catch opens
			// the play_store_url string plus the package name instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				// The toast shows only when the first startActivity did not throw.
				Toast.makeText(CurrentAffairsIndiaListActivity.this,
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

		// Example: keys 1, 2 and 3 are shown as 3, 2, 1, so tapping position 0 sends key 3.
		CurrentAffairsIndiaListHolder mCurrentAffairsInfo = CurrentAffairsInfoList.get(position);

		Intent intent = new Intent(getApplicationContext(), CurrentAffairsIndiaViewActivity.class);
		intent.putExtra("QuestionClicked", mCurrentAffairsInfo.getCurrentAffairsDt());
		intent.putExtra("AnswerClicked", mCurrentAffairsInfo.getCurrentAffairsInfo());
		Log.d("India List Activity", "QuestionClicked " + mCurrentAffairsInfo.getCurrentAffairsDt());
		startActivity(intent);
	}
}
