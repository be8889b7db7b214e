/*
 * Shows the current-affairs entries for the item chosen on the previous screen, one at a time. The
 * user can step through them, jump to one, mark one as a favorite, email it or share it. onCreate
 * reads the launch extras, copies every row from the database cursor into an in-memory list of
 * holders and renders the first one. After that, every navigation path reads only that list.
 * mGetPage is the zero-based index of the entry shown, and mQuestionList is the holder last
 * rendered, which the share and report actions read.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsIndiaDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.FavoriteDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsIndiaViewHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CurrentAffairsIndiaViewActivity extends Activity {
	
	/**
	 * Every cursor row, in cursor order, as a holder of its info text and its date. It is filled
	 * once in onCreate and indexed by mGetPage.
	 */
	private List<CurrentAffairsIndiaViewHolder> CurrentAffairsIndiaInfoView ;
	private CurrentAffairsIndiaDBAdapter mDbHelper;
	private FavoriteDBAdapter mFavDBAdapter ;
	/**
	 * Index used by the favorite action. It starts at the launch extra, moves by one with each
	 * next or previous step, and is set equal to mGetPage on a jump.
	 */
	private int positionClicked = 0;
	private int questionCount = 0;
	private String mSetQuestionCount = null;
	private Cursor mCursor = null;
	private int questionClicked = 0;
	private int categoryQuestionClicked = 0;
	private String answerClicked = null;
	private String Header = null;
	
	/**
	 * Number of rows the cursor returned. It is the upper bound for navigation and the denominator
	 * of the counter label.
	 */
	private int recordCount = 0;
	
	private TextView mQuestionText = null;
	private TextView mOptionText = null;
	private Button mCountText = null;
	private TextView mHeaderText = null;
	private TextView mSubHeaderText = null;
	private Button mNextButton = null;
	private Button mPrevButton = null;
	private Button mHomeButton = null;
	private Button mShareButton = null;
	private Button mFavCheckButton = null;
	private Button mReportQuestion = null;
	private Button mGoButton = null;
	private EditText mJumpTo = null;
	/**
	 * One-based number shown in the counter label, kept at mGetPage + 1 on every navigation path.
	 */
	private int mPageDisplay = 1;
	
	private int mGetPage = 0;
	
	private CurrentAffairsIndiaViewHolder mQuestionList = null;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.current_affairs_india_view);
		
		Intent intent = getIntent();
		// Each extra falls back to 0 or null when missing. A null answerClicked is concatenated as
		// the text "null" in the header.
		if (intent != null) {
			positionClicked = intent.getIntExtra(
					"QuestionListClickedPosition", 0);
			questionCount = intent.getIntExtra("ListCount", 0);
			questionClicked = intent.getIntExtra("QuestionClicked", 0);
			categoryQuestionClicked = intent.getIntExtra("CategoryListClicked", 0);
			answerClicked = intent.getStringExtra("AnswerClicked");
			Header = intent.getStringExtra("ScreenHeader");
			
		}
		
		mFavDBAdapter = new FavoriteDBAdapter (this);
		
		CurrentAffairsIndiaInfoView = new ArrayList<CurrentAffairsIndiaViewHolder>();
			mDbHelper = new CurrentAffairsIndiaDBAdapter(this);
			mDbHelper.createDatabase();
			mDbHelper.open();
			// The query is keyed by the "QuestionClicked" extra.
			mCursor=mDbHelper.getCurrentAffairsIndiaTableCursorData(questionClicked);
			
			mCursor.moveToFirst();
			
			recordCount = mCursor.getCount();
			
			// Copies each row's info and date columns into a holder. The cursor is closed right
			// after this loop, while mDbHelper stays open until onStop.
			while(!mCursor.isAfterLast()){
				CurrentAffairsIndiaInfoView.add(new CurrentAffairsIndiaViewHolder (mCursor.getString
						(mCursor.getColumnIndex("currentaffairsindiainfo")),
						mCursor.getString
						(mCursor.getColumnIndex("currentaffairsindiadate"))));
				mCursor.moveToNext();
			}
	
			mCursor.close();
			
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mQuestionText  = (TextView)findViewById(R.id.txt1);
		mOptionText = (TextView)findViewById(R.id.txt5);
		mCountText = (Button)findViewById(R.id.btn1);
		mNextButton = (Button)findViewById(R.id.btn3);
		mPrevButton = (Button)findViewById(R.id.btn2);
		mShareButton = (Button)findViewById(R.id.share);
		mFavCheckButton = (Button)findViewById(R.id.favCheck);
		// The view with id home is the report button; its click emails the entry held in
		// mQuestionList.
		mReportQuestion = (Button)findViewById(R.id.home);
		mGoButton = (Button)findViewById(R.id.go);
		mJumpTo = (EditText)findViewById(R.id.jumpTo);
		mHeaderText = (TextView)findViewById(R.id.catName);
		mSubHeaderText  = (TextView)findViewById(R.id.txt3);
		
		mNextButton.setOnClickListener(onButtonClickListener);
		mPrevButton.setOnClickListener(onButtonClickListener);
		mShareButton.setOnClickListener(onButtonClickListener);
		mFavCheckButton.setOnClickListener(onButtonClickListener);
		mReportQuestion.setOnClickListener(onButtonClickListener);
		mGoButton.setOnClickListener(onButtonClickListener);
		
		// This expects at least one row. With an empty result, get(0) throws
		// IndexOutOfBoundsException.
		mQuestionList = CurrentAffairsIndiaInfoView.get(mGetPage);
		mOptionText.setText(mQuestionList.getCurrentAffaiesView());
		mQuestionText.setText("Current Affairs Date - "+mQuestionList.getCurrentAffaiesDate());
		mHeaderText.setText(answerClicked+"...");
		mSubHeaderText.setText(answerClicked);
		
		questionCount--;
		mSetQuestionCount = Integer.toString(mPageDisplay);
		// The counter starts as "1/N", for example "1/12" for twelve rows.
		mCountText.setText(mSetQuestionCount + "/" + recordCount);
	}
	
	/**
	 * One listener serves all six buttons and dispatches on the view id. The outer catch logs any
	 * exception a branch does not handle itself.
	 */
	private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
			switch (v.getId())
			{
			case R.id.favCheck:
				try{
				// Reloads mQuestionList from positionClicked before saving its text to the
				// favorites table, so a later share or report uses that same entry.
				mQuestionList = CurrentAffairsIndiaInfoView.get(positionClicked);
				mFavDBAdapter.addRow(mQuestionList.getCurrentAffaiesView(), " "
						, true, " ");
				Toast.makeText(CurrentAffairsIndiaViewActivity.this, "Favorite Added", Toast.LENGTH_LONG).show();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.home:
				try{
				// The message/rfc822 type makes the chooser offer mail apps.
				Intent mReportInent = new Intent(Intent.ACTION_SEND);
				mReportInent.setType("message/rfc822");
				mReportInent.putExtra(
						android.content.Intent.EXTRA_EMAIL,
						new String[] { "feedback@mail.example" });
				mReportInent.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						"Current Affairs 2014 Information");
				mReportInent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"Current Affairs : "
										+ mQuestionList.getCurrentAffaiesView());
				// An ActivityNotFoundException from this launch becomes a short toast instead of
				// reaching the outer handlers.
				try {
					startActivity(Intent.createChooser(mReportInent,
							"Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(CurrentAffairsIndiaViewActivity.this,
							"There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
				}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;

			case R.id.go:
				try{
					// The typed number is used as a zero-based index. Entering 3 with 10 entries
					// shows the fourth entry and the label "4/10"; entering 10 or more changes
					// nothing.
					String mValue = mJumpTo.getText().toString();
					if(!mValue.equals(""))
					{
						Log.d("TAG", "mValue : " + mValue);
						
						// Non-numeric text throws NumberFormatException here, and the catch below
						// handles it, so the field keeps its text and the keyboard stays up.
						int mNewValue = Integer.parseInt(mValue);
					
						if(mNewValue < recordCount)
						{
							positionClicked = mNewValue;
							mNextButton.setEnabled(true);
							mPrevButton.setEnabled(true);
							mGetPage = mNewValue;
							mPageDisplay = mNewValue + 1;
							mQuestionList = CurrentAffairsIndiaInfoView.get(mGetPage);
							mQuestionText.setText("Current Affairs Date - "+mQuestionList.getCurrentAffaiesDate());
							mOptionText.setText(mQuestionList.getCurrentAffaiesView());
							mSetQuestionCount = Integer.toString(mPageDisplay);
							mCountText.setText(mSetQuestionCount + "/" + recordCount);
							
							Log.d("TAG", " btn3" + "positionClicked "+ positionClicked + "QuestionsList.get(positionClicked) ");
						}
						// Runs whether or not the jump was accepted, so an out-of-range number is
						// cleared too.
						mJumpTo.setText("");
						InputMethodManager inputManager = (InputMethodManager) CurrentAffairsIndiaViewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						 inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
				break;
			case R.id.share:
				try {
					// The shared text is the date, then the entry text, then the store link,
					// separated by blank lines.
					String mQuestionAndAnswer = "Current Affairs : " + mQuestionList.getCurrentAffaiesDate() + " \n \n"
							+ mQuestionList.getCurrentAffaiesView() + " \n \n";
					
					mQuestionAndAnswer = mQuestionAndAnswer + " https://play.google.com/store/apps/details?id=com.soldazo.dunelabs.currentaffairs2014&hl=en";
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					// With this flag, the chosen app's screen is removed from this task when the
					// task is reset.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.putExtra(Intent.EXTRA_SUBJECT, "Current Affairs 2014");
					intent.putExtra(Intent.EXTRA_TEXT, mQuestionAndAnswer);
					startActivity(Intent.createChooser(intent,
							"How do you want to share?"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Next, traced with 5 entries and mGetPage 3: the check passes, the screen moves to
			// index 4 and the label reads "5/5". A further press fails the check, disables Next
			// and re-renders the same entry.
			case R.id.btn3:
					{
						// only advance while a next entry exists
						if(recordCount - 1 > mGetPage)
						{
							positionClicked++;
							mGetPage++;
							mPageDisplay++;
							mNextButton.setEnabled(true);
							mPrevButton.setEnabled(true);
						}
					else
					{
						mNextButton.setEnabled(false);
					}
						// Re-rendering from the list keeps the labels and mQuestionList on the
						// same entry.
						mQuestionList = CurrentAffairsIndiaInfoView.get(mGetPage);
						mQuestionText.setText("Current Affairs Date - "+mQuestionList.getCurrentAffaiesDate());
						mOptionText.setText(mQuestionList.getCurrentAffaiesView());
						mSetQuestionCount = Integer.toString(mPageDisplay);
						mCountText.setText(mSetQuestionCount + "/" + recordCount);
						
						Log.d("TAG", "btn2 " + "positionClicked "+ positionClicked + "QuestionsList.get(positionClicked) ");
					}
				break;
			// Previous: at index 0 it only disables itself and re-renders entry 0. Otherwise it
			// steps back one and re-enables both buttons, so Next works again after reaching the
			// end.
			case R.id.btn2:
					
					{
						if(mGetPage <= 0)
						{
							mPrevButton.setEnabled(false);
							
						}
						else
						{
							positionClicked--;
							mGetPage--;
							mPageDisplay--;
							mNextButton.setEnabled(true);
							mPrevButton.setEnabled(true);
						}
						
						mQuestionList = CurrentAffairsIndiaInfoView.get(mGetPage);
						mQuestionText.setText("Current Affairs Date - "+mQuestionList.getCurrentAffaiesDate());
						mOptionText.setText(mQuestionList.getCurrentAffaiesView());
						mSetQuestionCount = Integer.toString(mPageDisplay);
						mCountText.setText(mSetQuestionCount + "/" + recordCount);
						
						Log.d("TAG", " btn3" + "positionClicked "+ positionClicked + "QuestionsList.get(positionClicked) ");
					}			
					break;
			
			default:
				break;
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}	
	};

	@Override
	protected void onResume() {
		super.onResume();
		// onStop drops mQuestionList; share and report need the entry on screen back.
		mQuestionList = CurrentAffairsIndiaInfoView.get(mGetPage);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Closes the database helper and drops the references. Navigation keeps working after a stop
	 * because it reads only the in-memory list, and onResume rebuilds mQuestionList from it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try{
			mDbHelper.close();
			mQuestionList = null;
			mCursor = null;
			mDbHelper = null;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returning true without adding items gives an empty options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
}
