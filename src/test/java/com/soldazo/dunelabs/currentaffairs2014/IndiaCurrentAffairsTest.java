/*
 * Walks the India section from home to the entry view for the newest date, then checks paging, the
 * typed Go jump, favourites, sharing and the report mail. Every test starts from the view opened
 * in the setup method, whose list must hold exactly two dates, newest first. The entry counter
 * reads "position/total" on btn1, btn2 steps back and btn3 steps forward.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static com.soldazo.dunelabs.currentaffairs2014.Helpers.click;
import static com.soldazo.dunelabs.currentaffairs2014.Helpers.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Rect;

import com.soldazo.dunelabs.currentaffairs2014.dashboard.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndiaCurrentAffairsTest {

	/**
	 * The three entries of the newest date in display order; tests compare on-screen text against
	 * these, so they must match the app's database character for character.
	 */
	private static final String FIRST = "Kailash Satyarthi and Malala Yousafzai received the Nobel Peace Prize at the ceremony in Oslo.";
	private static final String SECOND = "Isamu Akasaki, Hiroshi Amano and Shuji Nakamura received the Nobel Prize in Physics for blue LEDs.";
	private static final String LAST = "Human Rights Day was observed; it marks the adoption of the Universal Declaration of Human Rights in 1948.";

	/**
	 * The entry screen opened by the setup method; JUnit builds a fresh instance for each test, so
	 * no test sees another test's clicks.
	 */
	private Activity view;

	/** Home, India list, the newest date. */
	@Before
	public void openNewestDate() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		click(home, R.id.indiaButton);
		ListActivity list = Helpers.next(home);
		assertEquals(2, list.getListAdapter().getCount());
		assertEquals("10 December 2014", Helpers.row(list, 0));
		assertEquals("1 December 2014", Helpers.row(list, 1));
		// A row must be laid out before it can be tapped, so a zero child count here means the
		// list never drew.
		assertTrue("rows on screen", list.getListView().getChildCount() > 0);
		// Row 0 is the newest date, so the entry view opens on the first of its three entries.
		view = Helpers.tapRow(list, 0);
	}

	@Test
	public void listOpensThatDatesEntries() {
		assertEquals("10 December 2014...", text(view, R.id.catName));
		assertEquals(FIRST, text(view, R.id.txt5));
		assertTrue("entry on screen", view.findViewById(R.id.txt5).getGlobalVisibleRect(new Rect()));
		assertEquals("Current Affairs Date - 10 December 2014", text(view, R.id.txt1));
		// The counter is one-based: first entry of three reads 1/3.
		assertEquals("1/3", text(view, R.id.btn1));
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() {
		// Back on the first entry is disabled and does nothing, so the counter stays at 1/3.
		click(view, R.id.btn2);
		assertEquals("1/3", text(view, R.id.btn1));
		assertFalse(view.findViewById(R.id.btn2).isEnabled());
		// Three forward clicks from 1/3 would pass the end; the last one is ignored and the
		// forward button ends disabled at 3/3.
		for (int i = 0; i < 3; i++) {
			click(view, R.id.btn3);
		}
		assertEquals("3/3", text(view, R.id.btn1));
		assertEquals(LAST, text(view, R.id.txt5));
		assertFalse(view.findViewById(R.id.btn3).isEnabled());
		click(view, R.id.btn2);
		assertEquals("2/3", text(view, R.id.btn1));
		assertEquals(SECOND, text(view, R.id.txt5));
	}

	@Test
	public void goJumpsToTheTypedIndexAndIgnoresEmptyOrPastTheEnd() {
		// Go takes a zero-based index: typing 2 shows the third entry, 3/3.
		Helpers.go(view, "2");
		assertEquals("3/3", text(view, R.id.btn1));
		assertEquals(LAST, text(view, R.id.txt5));
		// An empty box, and then 3, one past the last zero-based index, are both ignored, leaving
		// 3/3 on screen.
		Helpers.go(view, "");
		Helpers.go(view, "3");
		assertEquals("3/3", text(view, R.id.btn1));
		assertEquals(LAST, text(view, R.id.txt5));
		// Stepping back to 2/3 from here shows the position really stayed on the last entry.
		click(view, R.id.btn2);
		assertEquals("2/3", text(view, R.id.btn1));
	}

	@Test
	public void favoriteStoresTheEntryOnScreen() {
		// Moves to the second entry first, so the stored row must be SECOND and not the entry the
		// view opened on.
		click(view, R.id.btn3);
		click(view, R.id.favCheck);
		assertEquals("Favorite Added", ShadowToast.getTextOfLatestToast());
		// Exactly one Favorite row with this entry's Questions text and the flag set; count takes
		// a table, a condition and its arguments.
		assertEquals(1, Helpers.count("Favorite", "Questions = ? AND Favorite = 1", SECOND));
		// With 1 as the condition every row counts, so the tap added one row in all.
		assertEquals(1, Helpers.count("Favorite", "1"));
	}

	@Test
	public void shareAndReportSendTheEntry() {
		click(view, R.id.share);
		// Share goes through a chooser, so the intent actually sent sits in the chooser's
		// EXTRA_INTENT.
		Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Current Affairs : 10 December 2014 \n \n" + FIRST + " \n \n"
				+ " https://play.google.com/store/apps/details?id=com.soldazo.dunelabs.currentaffairs2014&hl=en",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// The button with id home sends the report mail here, again wrapped in a chooser, with the
		// entry at the end of the body.
		click(view, R.id.home);
		Intent report = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", report.getType());
		assertArrayEquals(new String[] { "feedback@mail.example" }, report.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).endsWith(FIRST));

		// Back from the mail app, the entry on screen is sent again.
		Helpers.leaveAndReturn(view);
		// Sharing after the return must still carry the first entry, the one on screen before
		// leaving.
		click(view, R.id.share);
		share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(FIRST));
	}
}
