/*
 * Opens the world section, checks that months are listed newest first and pages one month's
 * entries with Go. It then checks that the favourite box opens the store's rating page, unlike the
 * India view where it stores a favourite, and that share still works after coming back.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static com.soldazo.dunelabs.currentaffairs2014.Helpers.click;
import static com.soldazo.dunelabs.currentaffairs2014.Helpers.text;
import static org.junit.Assert.assertEquals;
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
public class WorldCurrentAffairsTest {

	@Test
	public void listNewestFirstOpensThatMonthsEntries() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		click(home, R.id.worldButton);
		ListActivity list = Helpers.next(home);
		assertEquals("December 2014", Helpers.row(list, 0));
		assertEquals("November 2014", Helpers.row(list, 1));

		Activity view = Helpers.tapRow(list, 0);
		assertEquals("December 2014...", text(view, R.id.catName));
		assertEquals("The UN General Assembly declared 21 June the International Day of Yoga.", text(view, R.id.txt5));
		// Two entries in the newest month, counted on btn1.
		assertEquals("1/2", text(view, R.id.btn1));

		// Go is zero-based: typing 1 shows the second and last entry.
		Helpers.go(view, "1");
		assertEquals("2/2", text(view, R.id.btn1));
		assertEquals("Current Affairs Date - 17 December 2014", text(view, R.id.txt1));

		click(view, R.id.favCheck);
		Intent rate = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.soldazo.dunelabs.currentaffairs2014", rate.getDataString());
		assertEquals("Please Rate Current Affairs Applicaiton", ShadowToast.getTextOfLatestToast());

		// Back from the store, share sends the entry on screen.
		Helpers.leaveAndReturn(view);
		click(view, R.id.share);
		Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text starts with the date of the entry shown, the second one, reached by Go.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Current Affairs : 17 December 2014"));
	}
}
