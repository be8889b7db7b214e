/*
 * Shows one question at a time from a month's question set. onCreate reads the starting index, the
 * list size and the first question's text from the launching Intent, copies every row of that
 * month's cursor into an in-memory list, reverses it and fills the text views. One click listener
 * then moves a shared index (positionClicked) forward, back or to a typed number. It also reveals
 * the answer, saves a favorite, or sends the current question out by a share or email intent. All
 * these actions read the list at that index, and mQuestionList caches the entry on screen.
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.QuestionListDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsQuestionAndAnswerViewHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentAffairsQuestionsViewActivity extends Activity {

	/**
	 * Zero-based index into the reversed list; every navigation case reads and updates it, and it
	 * is also the number shown before the slash in the counter.
	 */
	private int positionClicked = 0;
	/**
	 * Starts as the ListCount extra; onCreate lowers it by one so the counter shows the last
	 * zero-based index.
	 */
	private int questionCount = 0;
	private String mSetQuestionCount = null;
	private Cursor mCursor = null;
	private String questionClicked = null;
	private int monthsQuestionClicked = 0;
	private String answerClicked = null;
	private String Header = null;
	/**
	 * Number of rows in the month's cursor, used as the upper bound for Next and Go; the answer
	 * case can lower it.
	 */
	private int recordCount = 0;
	private TextView mQuestionText = null;
	private TextView mOptionText = null;
	private TextView mAnswerText = null;
	private TextView mCountText = null;
	private TextView mHeaderText = null;
	private Button mNextButton = null;
	private Button mPrevButton = null;
	private Button mShowAnswerButton = null;
	private Button mHomeButton = null;
	private Button mShareButton = null;
	private Button mFavCheckButton = null;
	private Button mReportQuestion = null;
	private Button mGoButton = null;
	private EditText mJumpTo = null;
	private CurrentAffairsQuestionAndAnswerViewHolder mQuestionList = null;
	private FavoriteDBAdapter mFavDBAdapter;
	private QuestionListDBAdapter mDbHelper;
	/**
	 * Holds every question of the month in reverse cursor order; it is filled once in onCreate and
	 * outlives onStop, which lets onResume read from it.
	 */
	private List<CurrentAffairsQuestionAndAnswerViewHolder> CurrentAffairsQuestionsAnsAnswerList;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_affairs_question_view);

		// Missing extras fall back to 0 or null.
		Intent intent = getIntent();
		if (intent != null) {
			positionClicked = intent.getIntExtra("QuestionListClickedPosition",
					0);
			questionCount = intent.getIntExtra("ListCount", 0);
			questionClicked = intent.getStringExtra("QuestionClicked");
			monthsQuestionClicked = intent.getIntExtra("MonthsPositionClicked",
					0);
			answerClicked = intent.getStringExtra("AnswerClicked");
			Header = intent.getStringExtra("ScreenHeader");
		}

		mFavDBAdapter = new FavoriteDBAdapter(this);
		CurrentAffairsQuestionsAnsAnswerList = new ArrayList<CurrentAffairsQuestionAndAnswerViewHolder>();

		// createDatabase is called before open and the query, and the helper is left open until
		// onStop closes it.
		mDbHelper = new QuestionListDBAdapter(this);
		mDbHelper.createDatabase();
		mDbHelper.open();

		mCursor = mDbHelper
				.getCurrentAffairsQuestionsTableCursorData(monthsQuestionClicked);

		// With zero rows, isAfterLast is already true after moveToFirst and the list stays empty.
		mCursor.moveToFirst();
		recordCount = mCursor.getCount();

		while (!mCursor.isAfterLast()) {

			// Columns are looked up by name, so the holder gets question, answer and options in
			// that constructor order.
			CurrentAffairsQuestionsAnsAnswerList
					.add(new CurrentAffairsQuestionAndAnswerViewHolder(
							mCursor.getString(mCursor.getColumnIndex("Questions")),
							mCursor.getString(mCursor.getColumnIndex("Answers")),
							mCursor.getString(mCursor
									.getColumnIndex("Options"))
							));
			mCursor.moveToNext();
		}
		// The cursor is closed once copied; later code reads only the list.
		mCursor.close();
		// Reversing puts the last cursor row at index 0, so positionClicked and the jump-to number
		// count from that end; with rows A, B, C, index 0 is C.
		Collections.reverse(CurrentAffairsQuestionsAnsAnswerList);

		mAdView = (AdView) findViewById(R.id.adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mQuestionText = (TextView) findViewById(R.id.txt1);
		mOptionText = (TextView) findViewById(R.id.txt2);
		mCountText = (TextView) findViewById(R.id.txt3);
		mAnswerText = (TextView) findViewById(R.id.txt4);

		mNextButton = (Button) findViewById(R.id.btn3);
		mPrevButton = (Button) findViewById(R.id.btn2);
		mShowAnswerButton = (Button) findViewById(R.id.btn1);
		mShareButton = (Button) findViewById(R.id.share);
		mFavCheckButton = (Button) findViewById(R.id.favCheck);
		mReportQuestion = (Button) findViewById(R.id.home);
		mGoButton = (Button) findViewById(R.id.go);

		mJumpTo = (EditText) findViewById(R.id.jumpTo);
		mHeaderText = (TextView) findViewById(R.id.catName);

		mNextButton.setOnClickListener(onButtonClickListener);
		mPrevButton.setOnClickListener(onButtonClickListener);
		mShowAnswerButton.setOnClickListener(onButtonClickListener);
		mShareButton.setOnClickListener(onButtonClickListener);
		mFavCheckButton.setOnClickListener(onButtonClickListener);
		mReportQuestion.setOnClickListener(onButtonClickListener);
		mGoButton.setOnClickListener(onButtonClickListener);

		// The first screen takes its options from the list entry but its question text from the
		// QuestionClicked extra.
		mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
		mOptionText.setText(mQuestionList.getOption());
		mQuestionText.setText("Question: " + questionClicked);
		mHeaderText.setText("Current Affairs");
		// With ListCount 25 and position 3 the counter reads 3/24, so both numbers are zero-based.
		questionCount = questionCount - 1;
		mSetQuestionCount = Integer.toString(positionClicked);
		mCountText.setText(mSetQuestionCount + "/" + questionCount);
		mShowAnswerButton.setEnabled(true);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	
	/**
	 * A single listener serves all seven buttons and switches on the view id; the outer catch only
	 * prints an exception, so a failed click keeps whatever updates ran before the failing step.
	 */
	private View.OnClickListener onButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				switch (v.getId()) {
				case R.id.btn1:

					// If the index is at or past recordCount, both values are pulled back: with
					// recordCount 10 and position 10, recordCount becomes 9 and position 9, and
					// the lower recordCount then also bounds Next and Go.
					if (positionClicked >= recordCount)
						positionClicked = --recordCount;
					
					
					Log.d("Position Clicked ", "Position Clicked  :"
							+ positionClicked + " " + recordCount);
					mQuestionList = CurrentAffairsQuestionsAnsAnswerList
							.get(positionClicked);
					mAnswerText.setText("Answer: " + mQuestionList.getAnswer());
					Log.d("TAG",
							" btn3" + "positionClicked " + positionClicked
									+ "QuestionsList.get(positionClicked) "
									+ mQuestionList.getQuestion() + " "
									+ mQuestionList.getAnswer());
					// The answer button stays disabled until a navigation case enables it again.
					mShowAnswerButton.setEnabled(false);

					break;
				case R.id.btn3:

					// Advances only while a next entry exists; at the last index (recordCount 5,
					// position 4) the index stays 4, Next is disabled and the same question is
					// redrawn with the answer cleared.
					if (positionClicked < recordCount - 1) {
						positionClicked++;
						mNextButton.setEnabled(true);
						mPrevButton.setEnabled(true);
					} else {
						mNextButton.setEnabled(false);
					}

					mQuestionList = CurrentAffairsQuestionsAnsAnswerList
							.get(positionClicked);
					mQuestionText.setText("Question: "
							+ mQuestionList.getQuestion());
					mOptionText.setText(mQuestionList.getOption());					
					mAnswerText.setText("Answer: ");
					
					mSetQuestionCount = Integer.toString(positionClicked);					
					mCountText
							.setText(mSetQuestionCount + "/" + questionCount);
					Log.d("TAG",
							"btn2 " + "positionClicked " + positionClicked
									+ "QuestionsList.get(positionClicked) "
									+ mQuestionList.getQuestion() + " "
									+ mQuestionList.getAnswer());
					mShowAnswerButton.setEnabled(true);
					break;
				case R.id.btn2:

					// At index 0 the index stays put and Prev is disabled; otherwise it steps back
					// and both arrows are enabled.
					if (positionClicked <= 0) {
						mPrevButton.setEnabled(false);
					} else {
						positionClicked--;
						mNextButton.setEnabled(true);
						mPrevButton.setEnabled(true);
					}
					mQuestionList = CurrentAffairsQuestionsAnsAnswerList
							.get(positionClicked);
					mOptionText.setText(mQuestionList.getOption());
					mAnswerText.setText("Answer: ");
					mQuestionText.setText("Question: "
							+ mQuestionList.getQuestion());
					mSetQuestionCount = Integer.toString(positionClicked);
					mCountText
							.setText(mSetQuestionCount + "/" + questionCount);
					Log.d("TAG",
							" btn3" + "positionClicked " + positionClicked
									+ "QuestionsList.get(positionClicked) "
									+ mQuestionList.getQuestion() + " "
									+ mQuestionList.getAnswer());
					mShowAnswerButton.setEnabled(true);

					break;

				case R.id.go:
					try {

						String mValue = mJumpTo.getText().toString();
						// An empty field leaves the switch at once, so the field and keyboard are
						// left as they are.
						if (mValue.equals(""))
							break;
						Log.d("TAG", "mValue : " + mValue);
						// Text that is not an integer throws here; the inner catch prints it and
						// the field is not cleared.
						int mNewValue = Integer.parseInt(mValue);

						// Numbers at or above recordCount change nothing on screen, though the
						// field is still cleared and the keyboard hidden below.
						if (mNewValue < recordCount) {
							positionClicked = mNewValue;
							mNextButton.setEnabled(true);
							mPrevButton.setEnabled(true);
							mSetQuestionCount = Integer.toString(positionClicked);
							mCountText.setText(mSetQuestionCount + "/"
									+ questionCount);
							mQuestionList = CurrentAffairsQuestionsAnsAnswerList
									.get(positionClicked);
							mOptionText.setText(mQuestionList.getOption());
							mAnswerText.setText("Answer: ");
							mQuestionText.setText("Question: "
									+ mQuestionList.getQuestion());
							Log.d("TAG",
									" btn3" + "positionClicked " + positionClicked
											+ "QuestionsList.get(positionClicked) "
											+ mQuestionList.getQuestion() + " "
											+ mQuestionList.getAnswer());
						}
						mJumpTo.setText("");
						InputMethodManager inputManager = (InputMethodManager) CurrentAffairsQuestionsViewActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden through the window token of the view that
						// currently has focus.
						inputManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						mShowAnswerButton.setEnabled(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;	

				case R.id.favCheck:
					try {
						// Saves the entry at the current index through the favorites adapter, with
						// true as the third argument; the toast appears only if addRow returns
						// without throwing.
						mQuestionList = CurrentAffairsQuestionsAnsAnswerList
								.get(positionClicked);
						mFavDBAdapter.addRow(
								mQuestionList.getQuestion(),
								mQuestionList.getAnswer(),
								true,
								mQuestionList
										.getOption()
								);

						Toast.makeText(CurrentAffairsQuestionsViewActivity.this,
								"Favorite Added", Toast.LENGTH_LONG).show();

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case R.id.share:
					try {

						// Share and report use mQuestionList, the question on screen; onResume
						// sets it again after onStop drops it.
						String mQuestionAndAnswer = "Question: "
								+ mQuestionList.getQuestion() + " \n "
								+ mQuestionList.getOption() + " \n " + "Answer: "
								+ mQuestionList.getAnswer();
						mQuestionAndAnswer = mQuestionAndAnswer
								+ " https://play.google.com/store/apps/details?id=com.example.currentaffairs2014&hl=en";
						// A chooser lets the user pick the sharing app; the flag asks Android to
						// drop that launched screen from this task when the task is reset from the
						// launcher.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Current Affairs 2014");
						intent.putExtra(Intent.EXTRA_TEXT, mQuestionAndAnswer);

						startActivity(Intent.createChooser(intent,
								"How do you want to share?"));

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// The button bound to the home id sends an email report about the question on
				// screen; the message/rfc822 type aims the chooser at mail apps.
				case R.id.home:
					try {
						Intent mReportInent = new Intent(Intent.ACTION_SEND);
						mReportInent.setType("message/rfc822");
						mReportInent.putExtra(
								Intent.EXTRA_EMAIL,
								new String[] { "feedback@currentaffairs.example" });
						mReportInent.putExtra(Intent.EXTRA_SUBJECT,
								"Current Affairs 2014 question and Answer is not correct");
						mReportInent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Question: "
												+ mQuestionList.getQuestion()
												+
												
												" Options: "
												+ mQuestionList.getOption()
												+
												" Answer: "
												+ mQuestionList.getAnswer()
										);
						try {
							
							startActivity(Intent.createChooser(mReportInent,
									"Send mail..."));
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(CurrentAffairsQuestionsViewActivity.this,
									"There are no email clients installed.",
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
	};

	/**
	 * Closes the question database and drops the cached entry and the helper; the helper is
	 * created only in onCreate. If close throws, the fields keep their values and the exception is
	 * printed.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			mDbHelper.close();
			mQuestionList = null;
			mCursor = null;
			mDbHelper = null;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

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
		// Runs after onCreate and on every return after onStop, reloading the cached entry at the
		// current index.
		mQuestionList = CurrentAffairsQuestionsAnsAnswerList.get(positionClicked);
	}

}
