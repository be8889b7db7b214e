/*
 * Follows the English question path and the Hindi general knowledge path from home through a month
 * list and a question list to the question view, then checks its counter, Answer, Go, the end
 * buttons, share and report. The question view pages from the tapped row onward: tapping row 1 of
 * 3 gives a counter of 1/2, tapping row 0 of 3 gives 1/3.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static com.soldazo.dunelabs.currentaffairs2014.Helpers.click;
import static com.soldazo.dunelabs.currentaffairs2014.Helpers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;

import com.soldazo.dunelabs.currentaffairs2014.dashboard.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	@Test
	public void answerShowsTheAnswerOfTheQuestionShown() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		click(home, R.id.questionsButton);
		ListActivity months = Helpers.next(home);
		assertEquals("December 2014", Helpers.row(months, 0));
		assertEquals("November 2014", Helpers.row(months, 1));

		ListActivity questions = Helpers.tapRow(months, 0);
		// Three questions in the newest month, in the order checked below.
		assertEquals(3, questions.getListAdapter().getCount());
		assertEquals("In which state is the Hornbill Festival held?", Helpers.row(questions, 0));

		Activity view = Helpers.tapRow(questions, 1);
		assertEquals("Question: Which date did the UN declare the International Day of Yoga?", text(view, R.id.txt1));
		assertEquals("A) 21 June B) 5 June C) 21 March D) 2 October", text(view, R.id.txt2));
		// The counter sits on txt3 here, not on a button as in the current affairs entry views.
		assertEquals("1/2", text(view, R.id.txt3));
		// btn1 is Answer; it fills txt4 for the question on screen.
		click(view, R.id.btn1);
		assertEquals("Answer: 21 June", text(view, R.id.txt4));
		// Forward and then Answer again must show the next question's answer, so the answer
		// follows the position and is not kept from the first tap.
		click(view, R.id.btn3);
		click(view, R.id.btn1);
		assertEquals("Answer: Kailash Satyarthi", text(view, R.id.txt4));

		// Back from the mail app, Report sends the question on screen.
		Helpers.leaveAndReturn(view);
		click(view, R.id.home);
		Intent report = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The report body ends with the answer line of the question shown, here the one reached by
		// the forward click.
		assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Answer: Kailash Satyarthi"));
	}

	@Test
	public void samanyaGyanCounterFollowsGo() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		click(home, R.id.samanyaGyanButton);
		ListActivity months = Helpers.next(home);
		// The same month list screen shows the Hindi heading when opened from this button.
		assertEquals("सामान्य ज्ञान", text(months, R.id.textView1));
		assertEquals("दिसंबर 2014", Helpers.row(months, 0));

		ListActivity questions = Helpers.tapRow(months, 0);
		assertEquals("अंतरराष्ट्रीय योग दिवस किस तारीख को है?", Helpers.row(questions, 0));

		Activity view = Helpers.tapRow(questions, 0);
		assertEquals("1/3", text(view, R.id.txt3));
		// Go is zero-based here too: typing 2 from 1/3 jumps to the last question, 3/3.
		Helpers.go(view, "2");
		assertEquals("3/3", text(view, R.id.txt3));
		assertEquals("Question: 2014 का नोबेल शांति पुरस्कार मलाला यूसुफजई के साथ किसे मिला?", text(view, R.id.txt1));
		// Forward on the last question is ignored and leaves the button disabled.
		click(view, R.id.btn3);
		assertEquals("3/3", text(view, R.id.txt3));
		assertFalse(view.findViewById(R.id.btn3).isEnabled());
		click(view, R.id.btn2);
		assertEquals("2/3", text(view, R.id.txt3));
		// After stepping back to 2/3 the answer belongs to that question, so Answer reads the
		// current position.
		click(view, R.id.btn1);
		assertEquals("Answer: नागालैंड", text(view, R.id.txt4));

		Helpers.leaveAndReturn(view);
		click(view, R.id.share);
		Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text puts question, options and answer on separate lines, then the store line;
		// the spaces around each line break are part of the expected text.
		assertEquals("Question: हॉर्नबिल महोत्सव किस राज्य में होता है? \n A) असम B) नागालैंड C) मणिपुर D) मिज़ोरम \n Answer: नागालैंड\n"
				+ "SHARE Via: https://play.google.com/store/apps/details?id=com.soldazo.dunelabs.currentaffairs2014",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// favorite on the month list opens the store's rating page and shows a toast asking for a
		// rating.
		click(months, R.id.favorite);
		assertEquals("market://details?id=com.soldazo.dunelabs.currentaffairs2014",
				shadowOf(months).getNextStartedActivity().getDataString());
		assertEquals("Please Rate Current Affairs Application", ShadowToast.getTextOfLatestToast());
	}
}
