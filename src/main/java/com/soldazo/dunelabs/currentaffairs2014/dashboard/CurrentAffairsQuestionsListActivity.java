/*
 * Lists the questions stored for one month and opens a detail screen for the one tapped. onCreate
 * reads the month position from the launch intent and loads every "Questions" value for it into a
 * list. It then reverses that list, so rows appear in the opposite order to the query, and binds
 * it through QuestionListArrayAdapter. A tap forwards the question and its index in the reversed
 * list to CurrentAffairsQuestionsViewActivity, and a separate button opens the app's store page.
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.QuestionListArrayAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.QuestionListDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.QuestionListHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentAffairsQuestionsListActivity extends ListActivity {
	
	private QuestionListDBAdapter mDbHelper;
	private Cursor mCursor = null;
	
	private List<QuestionListHolder> CurrentAffairsList ;
	
	private AdView mAdView;
	private Button mRateApp = null;
	/**
	 * Month index from the launch intent, 0 when absent. It selects the query rows and is
	 * forwarded with each tap.
	 */
	private int monthsPositionClicked = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currentaffairs);
		
		Intent intent = getIntent();
		if (intent != null) {
			monthsPositionClicked = intent.getIntExtra("MonthsListClickedPosition", 0);
		}
	
		// Must run before the reversal below, because it creates CurrentAffairsList.
		loadQuestionListView(monthsPositionClicked);
		
		// The reversal comes after loading and before setListAdapter because the adapter and
		// onListItemClick index this same list. For example, rows A, B, C from the query are shown
		// as C, B, A.
		Collections.reverse(CurrentAffairsList);
		
		mRateApp = (Button) findViewById(R.id.favorite);
		mRateApp.setOnClickListener(mRateAppButtonClickListener);
		
		//Advertise
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		setListAdapter(new QuestionListArrayAdapter(this, CurrentAffairsList));
	}
		
		/**
		 * Copies the column for the given month into a new list, then closes both the cursor and
		 * the helper, so nothing stays open after onCreate.
		 */
		private void  loadQuestionListView(int position)
		{
			CurrentAffairsList  = new ArrayList<QuestionListHolder>();
			mDbHelper = new QuestionListDBAdapter(this);
			mDbHelper.createDatabase();
			mDbHelper.open();
			mCursor=mDbHelper.getQuestionListCursorData(position);
			
			mCursor.moveToFirst();
			
			while(!mCursor.isAfterLast()){
				CurrentAffairsList.add(new QuestionListHolder(mCursor.getString
						(mCursor.getColumnIndex("Questions"))));
				mCursor.moveToNext();
			}
	
			mCursor.close();
			mDbHelper.close();
			
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private View.OnClickListener mRateAppButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.favorite:
				// Tries the market: URI first. If no app handles it, the ActivityNotFoundException
				// is caught and the web store page opens instead; the toast appears only when the
				// market link launched.
				try {
					Uri uri = Uri.parse("market://details?id="
							+ getApplicationContext().getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
						Toast.makeText(
								CurrentAffairsQuestionsListActivity.this,
								"Please Rate Current Affairs Applicaiton",
								Toast.LENGTH_LONG).show();
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.soldazo.dunelabs.currentaffairs2014&hl=en")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The position is an index in the reversed list. With 5 rows, tapping the top item sends
		// 0, which was the last row of the query.
		QuestionListHolder mCurrentAffairsQuestion = CurrentAffairsList.get(position);
		
		Intent intent = new Intent(getApplicationContext(), CurrentAffairsQuestionsViewActivity.class);
	    intent.putExtra("QuestionListClickedPosition", position);
	    // The number of rows the ListView reports, sent along with the position.
	    intent.putExtra("ListCount", l.getCount());
	    intent.putExtra("MonthsPositionClicked", monthsPositionClicked);
	    intent.putExtra("QuestionClicked", mCurrentAffairsQuestion.getQuestion());
	    
	    Log.d("Question List View Activity" , "QuestionClicked "+  mCurrentAffairsQuestion.getQuestion());
		startActivity(intent);
	}
	
}
