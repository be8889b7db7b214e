/*
 * Shows one multiple-choice current-affairs question at a time, with its options, a position
 * counter and an answer revealed on demand. onCreate opens the question database, reads every row
 * for the month passed in the launching intent into an in-memory list, reverses that list and
 * displays the entry at the clicked position. A single click listener handles next, previous, show
 * answer, jump-to-number, favorite, report by email and share. All of these read or move the
 * shared positionClicked and actualPositionClicked pair and the current mQuestionList entry.
 * onStop closes the database and clears the current entry, which onResume reloads from the list.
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.FavoriteDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.MCQGKDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.MCQQuestionAndAnswerViewHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MCQCurrentAffairsQuesViewActivity extends Activity
{
	/**
	 * positionClicked is the 0-based index into the reversed list. questionCount is the total
	 * shown after the slash in the counter; it comes from the intent, not from the database.
	 */
	private int positionClicked = 0, questionCount = 0;
	private String  mSetQuestionCount = null	;
	private Cursor mCursor = null;
	private String questionClicked = null;
	private int monthsQuestionClicked = 0;
	private String answerClicked = null, Header = null;
	/**
	 * Number of rows the cursor returned; next and jump-to use it as the upper bound for
	 * navigation.
	 */
	private int recordCount = 0;
	private TextView mQuestionText = null, mOptionText = null, mAnswerText = null	, mCountText = null, mHeaderText = null;
	private Button mNextButton = null, mPrevButton = null, mShowAnswerButton = null, mHomeButton = null, mShareButton = null, mFavCheckButton = null, mReportQuestion = null, mGoButton = null;
	private EditText mJumpTo = null;
	/**
	 * Filled once in onCreate in reverse cursor order and never cleared, so it is still available
	 * after onStop.
	 */
	private List<MCQQuestionAndAnswerViewHolder> CurrentAffairsQuestionsAnsAnswerList = null;
	private FavoriteDBAdapter mFavDBAdapter;
	private MCQGKDBAdapter mDbHelper;
	/**
	 * Entry currently on screen, read directly by share and report; onStop sets it to null.
	 */
	private MCQQuestionAndAnswerViewHolder mQuestionList = null;
	/**
	 * Kept equal to positionClicked plus one, the one-based number shown in the counter.
	 */
	private int actualPositionClicked = 0;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcq_gk_question_view);
		
		// Intent to get data which is passed from previous activity.
		Intent intent = getIntent();
		if (intent != null){
			positionClicked = intent.getIntExtra("QuestionListClickedPosition", 0);
			questionCount 	= intent.getIntExtra("ListCount", 0);
			questionClicked = intent.getStringExtra("QuestionClicked");
			monthsQuestionClicked = intent.getIntExtra("MonthsPositionClicked", 0);
			answerClicked	= intent.getStringExtra("AnswerClicked");
			Header = intent.getStringExtra("ScreenHeader");
		}
		// The counter is one more than the list index, so clicked position 4 shows as
		// 5/questionCount.
		actualPositionClicked = positionClicked + 1;
		mFavDBAdapter 	= new FavoriteDBAdapter(this);
		CurrentAffairsQuestionsAnsAnswerList = new ArrayList<MCQQuestionAndAnswerViewHolder>();
		// Initializing database  process
		mDbHelper = new MCQGKDBAdapter(this);
		// This will create database 
		mDbHelper.createDatabase();
		// opening database
		mDbHelper.open();
		// Retriving questions and answers from database 
		mCursor = mDbHelper.getCurrentAffairsQuestionsMCQTableCursorData(monthsQuestionClicked);
		// move the control of the cursor pointer to start
		mCursor.moveToFirst();
		// Getting record count
		recordCount = mCursor.getCount();
		// extracting data from database & adding into list for Questions and Answer.
		while (!mCursor.isAfterLast()) {
			// Each row becomes one holder built from its Questions, Answers and Options columns;
			// an empty cursor leaves the list empty.
			CurrentAffairsQuestionsAnsAnswerList.add(new MCQQuestionAndAnswerViewHolder(mCursor.getString(mCursor.getColumnIndex("Questions")),
						mCursor.getString(mCursor.getColumnIndex("Answers")),
						mCursor.getString(mCursor.getColumnIndex("Options"))));
			mCursor.moveToNext();
		}
		mCursor.close();
		// Reversal makes index 0 the last cursor row: rows A, B, C become C, B, A, so
		// positionClicked selects from this reversed order.
		Collections.reverse(CurrentAffairsQuestionsAnsAnswerList);
		// Adding Admob banner
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Creating and intializing view for Questions and Answers.
		mQuestionText = (TextView) findViewById(R.id.txt1);
		mOptionText   = (TextView) findViewById(R.id.txt2);
		mCountText    = (TextView) findViewById(R.id.txt3);
		mAnswerText   = (TextView) findViewById(R.id.txt4);
		// Creating buttons and initializing with view	
		mNextButton  		= (Button) findViewById(R.id.btn3);
		mPrevButton	 		= (Button) findViewById(R.id.btn2);
		mShowAnswerButton 	= (Button) findViewById(R.id.btn1);
		mShareButton 		= (Button) findViewById(R.id.share);
		mFavCheckButton 	= (Button) findViewById(R.id.favCheck);
		mReportQuestion     = (Button) findViewById(R.id.home);
		mGoButton  			= (Button) findViewById(R.id.go);
		mJumpTo             = (EditText) findViewById(R.id.jumpTo);
		mHeaderText         = (TextView) findViewById(R.id.catName);
		// Setting OnClickListener to all the buttons
		mNextButton.setOnClickListener(onButtonClickListener);
		mPrevButton.setOnClickListener(onButtonClickListener);
		mShowAnswerButton.setOnClickListener(onButtonClickListener);
		mShareButton.setOnClickListener(onButtonClickListener);
		mFavCheckButton.setOnClickListener(onButtonClickListener);
		mReportQuestion.setOnClickListener(onButtonClickListener);
		mGoButton.setOnClickListener(onButtonClickListener);
		//Setting text for first question
		mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
		mOptionText.setText(mQuestionList.getOption());
		mQuestionText.setText("Question: "+questionClicked);
		mHeaderText.setText(" सामान्य ज्ञान");
		mSetQuestionCount = Integer.toString(actualPositionClicked);
		mCountText.setText(mSetQuestionCount+"/"+questionCount);
		// The answer line starts empty, so the show-answer button is enabled for the first
		// question.
		mShowAnswerButton.setEnabled(true);
	}
	
	
@Override
protected void onDestroy() {
	super.onDestroy();
}

@Override
protected void onPause() {
	super.onPause();  // Always call the superclass method first
}

@Override
protected void onResume() {
	super.onResume();  // Always call the superclass method first
	// onStop drops mQuestionList; share and report need the question on screen back.
	mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
}

@Override
protected void onStop() {
	super.onStop();
	// Closing here pairs with the open in onCreate, and onResume does not reopen, so later clicks
	// rely only on the in-memory list and the favorite adapter.
	try {
		// closing database
		mDbHelper.close();
		mQuestionList = null;
		mCursor = null;
		mDbHelper = null;
	} catch(Exception e) {
		// logging error code
		e.printStackTrace();
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Returning true without adding any items leaves the options menu empty.
	return true;
}

/**
 * One listener serves every button and dispatches on the clicked view's id; each navigation case
 * reloads mQuestionList and clears the answer line.
 */
private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		// Exceptions from any case are printed and swallowed rather than ending the activity.
		try {
			switch (arg0.getId()) {
				// Next button is pressed
				case R.id.btn3:
					// Example with recordCount 10: at counter 9 a press moves to index 9 and shows
					// 10; at counter 10 the check fails, next is disabled and index 9 is simply
					// redrawn.
					if (recordCount > actualPositionClicked){
						actualPositionClicked = actualPositionClicked + 1;
						positionClicked = positionClicked + 1;
						mNextButton.setEnabled(true);
						mPrevButton.setEnabled(true);
					} else {
						mNextButton.setEnabled(false);
					}
					mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
					mQuestionText.setText("Question: "+mQuestionList.getQuestion());
					mOptionText.setText(mQuestionList.getOption());
					mAnswerText.setText("Answer: "+	"");
					mSetQuestionCount = Integer.toString(actualPositionClicked);
					mCountText.setText(mSetQuestionCount+"/"+questionCount);
					Log.d("TAG", "btn2 positionClicked "+positionClicked +"QuestionsList.get(positionClicked) "+mQuestionList.getQuestion()+" "+mQuestionList.getAnswer());
					mShowAnswerButton.setEnabled(true);
					break;
				case R.id.btn2:
					// At counter 1 the position stays at index 0 and previous is disabled;
					// otherwise both indexes drop by one and both buttons are re-enabled.
					if (1 >= actualPositionClicked ){
						mPrevButton.setEnabled(false);
					} else {
						actualPositionClicked = actualPositionClicked - 1;
						positionClicked = positionClicked - 1;
						mNextButton.setEnabled(true);
						mPrevButton.setEnabled(true);
					}
					mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
					mOptionText.setText(mQuestionList.getOption());
					mAnswerText.setText("Answer: "+	"");
					mQuestionText.setText("Question: "+mQuestionList.getQuestion());
					mSetQuestionCount = Integer.toString(actualPositionClicked);
					mCountText.setText(mSetQuestionCount+"/"+questionCount);
					Log.d("TAG", " btn3positionClicked "+positionClicked +"QuestionsList.get(positionClicked) "+mQuestionList.getQuestion()+" "+mQuestionList.getAnswer());
					mShowAnswerButton.setEnabled(true);
					break;
				// Shows the current answer and disables the button until navigation or a jump
				// re-enables it.
				case R.id.btn1:
					Log.d("Position Clicked ", "Position Clicked  :" +actualPositionClicked+" "+recordCount);
					mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
					mAnswerText.setText("Answer: "+mQuestionList.getAnswer());
					Log.d("TAG", " btn3positionClicked "+actualPositionClicked +"QuestionsList.get(positionClicked) "+mQuestionList.getQuestion()+" "+mQuestionList.getAnswer());
					// Disabling the button.
					mShowAnswerButton.setEnabled(false);
					break;
				case R.id.favCheck:
					try {
						mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
						// Adds the current question and answer to the favorites store, then
						// confirms with a toast; a failure is printed and no toast appears.
						mFavDBAdapter.addRow(mQuestionList.getQuestion(), mQuestionList.getAnswer(), true, " " );
						Toast.makeText(MCQCurrentAffairsQuesViewActivity.this, "Favorite Added", Toast.LENGTH_LONG).show();
					} catch ( Exception e){
						e.printStackTrace();
					}
					break;
				case R.id.go:
					try {
						// The typed number is used directly as a 0-based list index, and the
						// counter shows it one-based, as next and previous expect.
						String mValue = mJumpTo.getText().toString();
						// Empty input does nothing. Non-numeric input makes parseInt throw, which
						// is caught below. Numbers at or above recordCount leave the position
						// unchanged, but the field is still cleared. Example with 10 records:
						// typing 3 shows index 3 as 4/questionCount.
						if (!mValue.equals("")){
							Log.d("TAG", "mValue : "+mValue);
							int mNewValue = Integer.parseInt(mValue);
							if (mNewValue < recordCount) {
								positionClicked = mNewValue;
								mNextButton.setEnabled(true);
								mPrevButton.setEnabled(true);
								actualPositionClicked = positionClicked + 1;
								mSetQuestionCount = Integer.toString(actualPositionClicked);
								mCountText.setText(mSetQuestionCount+"/"+questionCount);
								mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
								mOptionText.setText(mQuestionList.getOption());
								mAnswerText.setText("Answer: "+	"");
								mQuestionText.setText("Question: "+mQuestionList.getQuestion());
								Log.d("TAG", " btn3positionClicked "+positionClicked +"QuestionsList.get(positionClicked) "+mQuestionList.getQuestion()+" "+mQuestionList.getAnswer());
							} 
							mJumpTo.setText("");
							// Hides the soft keyboard from the focused view's window after the
							// jump.
							InputMethodManager inputManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							mShowAnswerButton.setEnabled(true);
						}
					} catch ( Exception e){
						e.printStackTrace();
					}
					break;
				case R.id.home:
					try {
						// Builds an email intent typed message/rfc822 so the chooser offers mail
						// clients.
						final Intent mReportInent = new Intent(Intent.ACTION_SEND);
						mReportInent.setType("message/rfc822");
						mReportInent.putExtra(Intent.EXTRA_EMAIL,  new String[] {"feedback@example.com"});
						mReportInent.putExtra(Intent.EXTRA_SUBJECT,
						                "Samanya Gyan question and Answer is not correct");
						// The report uses mQuestionList, the question most recently loaded by
						// creation, navigation or onResume.
						mReportInent.putExtra(
						                Intent.EXTRA_TEXT,
										"Question: " +mQuestionList.getQuestion()+ " Options: "+mQuestionList.getOption() + " Answer: " + mQuestionList.getAnswer());  
						// The inner catch handles only the case where no activity can take the
						// intent; other errors reach the outer catch.
						try{
							startActivity(Intent.createChooser(mReportInent, "Send mail..."));
						}catch(ActivityNotFoundException ex)
						{
							Toast.makeText(MCQCurrentAffairsQuesViewActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
						}
					} catch ( Exception e){
						e.printStackTrace();
					}
					break;
				case R.id.share:
					try {
						// The shared text is question, options and answer, followed by the
						// play_store_url string resource with this app's package name appended.
						final String PACKAGE_NAME=getApplicationContext().getPackageName();
						String mQuestionAndAnswer = null;
						mQuestionAndAnswer = "Question: "+mQuestionList.getQuestion()+" \n " 
									+ mQuestionList.getOption() + " \n "
									+ "Answer: "+mQuestionList.getAnswer();
						
						mQuestionAndAnswer = mQuestionAndAnswer + "\n" + "SHARE Via: " + getString(R.string.play_store_url)+PACKAGE_NAME ; 
						final Intent intent = new Intent(Intent.ACTION_SEND);
			            intent.setType("text/plain");
			            // FLAG_ACTIVITY_NEW_DOCUMENT asks the system to open the chosen share
			            // target as its own document task.
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			            intent.putExtra(Intent.EXTRA_SUBJECT, "Samanya Gyan");
			            intent.putExtra(Intent.EXTRA_TEXT, mQuestionAndAnswer);
			            startActivity(Intent.createChooser(intent, "How do you want to share?"));
					} catch ( Exception e){
						e.printStackTrace();
					}
					break;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

};

}
