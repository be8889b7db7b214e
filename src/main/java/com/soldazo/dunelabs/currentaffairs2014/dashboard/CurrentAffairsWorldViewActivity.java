/*
 * Shows dated current-affairs entries from a database one at a time, with buttons to page forward
 * and back, jump to an index, share the entry, open the store page and send a report by e-mail.
 * onCreate reads intent extras, opens the database through the adapter, copies every cursor row
 * into an in-memory list, closes the cursor and shows the first entry. All later navigation works
 * only on that list, through the index mGetPage, the one-based counter mPageDisplay and
 * positionClicked, which move together. mQuestionList holds the entry on screen and is what share
 * and report read.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsWorldBDAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsWolrdViewHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CurrentAffairsWorldViewActivity extends Activity {

	/**
	 * Filled once in onCreate, one holder per cursor row. It is never cleared, so paging keeps
	 * working after the database is closed in onStop.
	 */
	private List<CurrentAffairsWolrdViewHolder> CurrentAffairsWorldInfoView;
	private int positionClicked = 0, questionCount = 0;
	private String mSetQuestionCount = null;
	private CurrentAffairsWorldBDAdapter mDbHelper;
	private Cursor mCursor = null;
	private int questionClicked = 0, categoryQuestionClicked = 0;
	private String answerClicked = null, Header = null;

	/**
	 * Row count of the cursor. It equals the list size because the copy loop adds one holder per
	 * row, so it bounds every index used for paging.
	 */
	private int recordCount = 0;
	private TextView mQuestionText = null, mOptionText = null;
	private Button mCountText= null;
	private TextView mHeaderText = null, mSubHeaderText = null;
	private Button mNextButton = null, mPrevButton = null, mHomeButton = null,
			mShareButton = null;
	private Button mFavCheckButton = null, mReportQuestion = null;
	private Button mGoButton = null;
	private EditText mJumpTo = null;
	/**
	 * mGetPage is the zero-based list index and mPageDisplay is the one-based number shown in the
	 * counter. Every navigation path changes both by the same amount, so mPageDisplay stays
	 * mGetPage + 1.
	 */
	private int mPageDisplay = 1, mGetPage = 0;
	private CurrentAffairsWolrdViewHolder mQuestionList = null;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_affairs_world_view);
		Intent intent = getIntent();

		if (intent != null) {
			positionClicked = intent.getIntExtra("QuestionListClickedPosition",
					0);
			questionCount = intent.getIntExtra("ListCount", 0);
			// question ID to be clicked from database
			questionClicked = intent.getIntExtra("QuestionClicked", 0);
			categoryQuestionClicked = intent.getIntExtra(
					"CategoryListClicked", 0);
			answerClicked = intent.getStringExtra("AnswerClicked");
			Header = intent.getStringExtra("ScreenHeader");
		}

		CurrentAffairsWorldInfoView = new ArrayList<CurrentAffairsWolrdViewHolder>();

		mDbHelper = new CurrentAffairsWorldBDAdapter(this);

		mDbHelper.createDatabase();

		mDbHelper.open();

		// The query is chosen by the QuestionClicked extra, which is 0 when the intent does not
		// carry it.
		mCursor = mDbHelper.getCurrentAffairsWorldTableCursorData(questionClicked);

		mCursor.moveToFirst();
		
		recordCount = mCursor.getCount();
		
		// For an empty result the loop body never runs, because isAfterLast is true when the
		// cursor has no rows.
		while (!mCursor.isAfterLast()) {
			CurrentAffairsWorldInfoView
					.add(new CurrentAffairsWolrdViewHolder(mCursor.getString(mCursor
							.getColumnIndex("currentaffairsglobeinfo")), mCursor
							.getString(mCursor
									.getColumnIndex("currentaffairsglobedate"))));
			mCursor.moveToNext();
		}

		// The cursor can be closed here because the loop has already copied each row's two strings
		// into holders.
		mCursor.close();

		mAdView = (AdView) findViewById(R.id.adView);
		
		mAdView.loadAd(new AdRequest.Builder().build());

		mQuestionText = (TextView) findViewById(R.id.txt1);
		mOptionText = (TextView) findViewById(R.id.txt5);
		mCountText= (Button) findViewById(R.id.btn1);
		mNextButton = (Button) findViewById(R.id.btn3);
		mPrevButton = (Button) findViewById(R.id.btn2);
		mShareButton = (Button) findViewById(R.id.share);
		mFavCheckButton = (Button) findViewById(R.id.favCheck);
		mReportQuestion = (Button) findViewById(R.id.home);
		mGoButton = (Button) findViewById(R.id.go);
		mJumpTo = (EditText) findViewById(R.id.jumpTo);
		mHeaderText = (TextView) findViewById(R.id.catName);
		mSubHeaderText = (TextView) findViewById(R.id.txt3);

		mNextButton.setOnClickListener(onButtonClickListener);
		mPrevButton.setOnClickListener(onButtonClickListener);
		mShareButton.setOnClickListener(onButtonClickListener);
		mFavCheckButton.setOnClickListener(onButtonClickListener);
		mReportQuestion.setOnClickListener(onButtonClickListener);
		mGoButton.setOnClickListener(onButtonClickListener);

		// mGetPage is still 0 here, so the first row is shown first and the counter reads, for
		// example, "1/12" for twelve rows.
		mQuestionList = CurrentAffairsWorldInfoView.get(mGetPage);

			mOptionText.setText(mQuestionList.getCurrentAffaiesView());
			mQuestionText.setText("Current Affairs Date - " + mQuestionList.getCurrentAffaiesDate());
			mHeaderText.setText(answerClicked + "...");
			mSubHeaderText.setText(answerClicked);
			questionCount--;
			mSetQuestionCount = Integer.toString(mPageDisplay);
			mCountText.setText(mSetQuestionCount +"/"+recordCount);
			
	}

	/**
	 * Returns true without inflating anything, so no menu items are added.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;

	}

	private View.OnClickListener onButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View mButtonClicked) {
			// The outer catch logs any failure from a case with printStackTrace instead of letting
			// it leave the click handler.
			try {
				switch (mButtonClicked.getId()) {
				case R.id.go:
					// Jump to the entry typed by the user
					try {
						String mValue = mJumpTo.getText().toString();

						if (!mValue.equals("")) {

							Log.d("TAG", "mValue : " + mValue);
							// A value that does not parse throws before the field is cleared, and
							// the inner catch leaves the screen unchanged. The typed number is
							// used as a zero-based index: with 10 rows, typing 9 shows the last
							// entry as "10/10", while typing 10 fails the check below and shows
							// nothing new.
							int mNewValue = Integer.parseInt(mValue);
							if (mNewValue < recordCount) {
								positionClicked = mNewValue;
								mNextButton.setEnabled(true);
								mPrevButton.setEnabled(true);
								mGetPage = mNewValue;
								mPageDisplay = mNewValue + 1;
								mQuestionList = CurrentAffairsWorldInfoView.get(mGetPage);
								mQuestionText.setText("Current Affairs Date - " + mQuestionList.getCurrentAffaiesDate());
								mOptionText.setText(mQuestionList.getCurrentAffaiesView());
								mSetQuestionCount = Integer
										.toString(mPageDisplay);
								mCountText.setText(mSetQuestionCount+"/"+recordCount);
								Log.d("TAG", " btn3" + "positionClicked " + positionClicked + "QuestionsList.get(positionClicked) ");

							}
							// Runs whether or not the jump was accepted, so a rejected number is
							// also cleared and the keyboard hidden.
							mJumpTo.setText("");
							InputMethodManager inputManager = (InputMethodManager) CurrentAffairsWorldViewActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(
									CurrentAffairsWorldViewActivity.this
											.getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case R.id.btn3:
					// Next entry
					if (recordCount - 1 > mGetPage) {
						positionClicked++;
						mGetPage++;
						mPageDisplay++;
						mNextButton.setEnabled(true);
						mPrevButton.setEnabled(true);
					} else
						mNextButton.setEnabled(false);

					mQuestionList = CurrentAffairsWorldInfoView.get(mGetPage);
					mQuestionText.setText("Current Affairs Date - " + mQuestionList.getCurrentAffaiesDate());
					mOptionText.setText(mQuestionList.getCurrentAffaiesView());
					mSetQuestionCount = Integer.toString(mPageDisplay);
					mCountText.setText(mSetQuestionCount +"/"+recordCount);
					Log.d("TAG", "btn2 " + "positionClicked " + positionClicked + "QuestionsList.get(positionClicked) ");

					break;
				case R.id.btn2:
					// Previous entry
					if (mGetPage <= 0) {
						mPrevButton.setEnabled(false);
					} else {
						positionClicked--;
						mGetPage--;
						mPageDisplay--;
						mNextButton.setEnabled(true);
						mPrevButton.setEnabled(true);
					}

					mQuestionList = CurrentAffairsWorldInfoView.get(mGetPage);
					mQuestionText.setText("Current Affairs Date - " + mQuestionList.getCurrentAffaiesDate());
					mOptionText.setText(mQuestionList.getCurrentAffaiesView());
					mSetQuestionCount = Integer.toString(mPageDisplay);
					mCountText.setText(mSetQuestionCount +"/"+recordCount);
					Log.d("TAG", " btn3" + "positionClicked " + positionClicked + "QuestionsList.get(positionClicked) ");
					break;

				case R.id.share:
					// Perform share activity
					try {
						// Built from mQuestionList, so it shares whatever entry the last
						// navigation step or onResume put on screen.
						String mQuestionAndAnswer = "Current Affairs : "
								+ mQuestionList.getCurrentAffaiesDate() + " \n \n"
								+ mQuestionList.getCurrentAffaiesView() + " \n \n";
						mQuestionAndAnswer = mQuestionAndAnswer
								+ " https://play.google.com/store/apps/details?id=com.soldazo.dunelabs.currentaffairs2014&hl=en";
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// Keeps the chosen share app out of this task if the task is later reset
						// from the launcher.
						sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "RAJASTHAN GK");
						sendIntent.putExtra(Intent.EXTRA_TEXT, mQuestionAndAnswer);
						startActivity(Intent.createChooser(sendIntent,
								"How do you want to share?"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case R.id.favCheck:
					// Open the store page to rate the application
					try {
						// Tries the store app's market scheme first. If no app handles it,
						// ActivityNotFoundException switches to the web page for the same listing,
						// and the toast is skipped because it runs only after a successful start.
						Uri uri = Uri
								.parse("market://details?id="
										+ getApplicationContext()
												.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
							Toast.makeText(CurrentAffairsWorldViewActivity.this,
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

				case R.id.home:
					// Report the current entry by e-mail
					try {
						Intent mReportInent = new Intent(
								Intent.ACTION_SEND);
						// The message/rfc822 type makes the chooser offer e-mail apps. With none
						// installed, the inner catch shows a toast.
						mReportInent.setType("message/rfc822");
						mReportInent.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "feedback@mail.example" });
						mReportInent.putExtra(Intent.EXTRA_SUBJECT,
								"Rajasthan History Information");
						mReportInent.putExtra(Intent.EXTRA_TEXT,
								"Rajasthan History: "
										+ mQuestionList.getCurrentAffaiesView());

						try {
							startActivity(Intent.createChooser(mReportInent,
									"Send mail..."));
						} catch (android.content.ActivityNotFoundException ex) {
							Toast.makeText(CurrentAffairsWorldViewActivity.this,
									"There are no email clients installed.",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and after every return from onStop, restoring the current entry from
		// mGetPage so share and report never see the null left by onStop.
		mQuestionList = CurrentAffairsWorldInfoView.get(mGetPage);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Release database references
		try {
			// The entries stay in the list, so navigation still works after this. onResume sets
			// mQuestionList again, so share and report send the entry on screen.
			mDbHelper.close();
			mQuestionList = null;
			mCursor = null;
			// onResume does not create the adapter again. The list already holds everything this
			// screen reads, so no database access is needed after this.
			mDbHelper = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
