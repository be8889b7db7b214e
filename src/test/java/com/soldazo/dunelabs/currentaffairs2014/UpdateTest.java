/*
 * Runs the home Update button and the two sync tasks against the local server started before each
 * test, checking row counts in the three tables, the texts each run reports and the month list.
 * Tables start at 5 India entries, 5 English and 4 Hindi questions, and a full update brings them
 * to 7, 7 and 5. A download answered with 404 must leave the start counts untouched.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static com.soldazo.dunelabs.currentaffairs2014.Helpers.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;

import com.soldazo.dunelabs.currentaffairs2014.dashboard.DownloadNewDatabase;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.HomeActivity;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.ServerSyncUpdateEng;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.ServerSyncUpdateHindi;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home's Update against the server stand-in, which has 2 India entries, 2 English and 1 Hindi question newer than the app's. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private HomeActivity home;

	@Before
	public void startServerAndHome() throws Exception {
		Helpers.startServer();
		home = Robolectric.setupActivity(HomeActivity.class);
	}

	/**
	 * Row counts in fixed order India, English, Hindi; with 1 as the condition every row counts.
	 */
	private int[] rows() {
		return new int[] { count("CurrentAffairsIndia", "1"), count("CurrentAffairsMCQ", "1"),
				count("HindiCurrentAffairsMCQ", "1") };
	}

	@Test
	public void updateAddsTheServersNewerRowsOnce() throws Exception {
		Helpers.click(home, R.id.updateButton);
		// runUntil returns the texts seen while waiting, and this wait ends only once both the
		// up-to-date text and the Hindi count text have shown.
		Set<String> seen = Helpers.runUntil(s -> s.contains("Application Info is up to date")
				&& s.stream().anyMatch(t -> t.startsWith("1 New Samanya Gyan Questions Added\n")));
		assertTrue(seen.toString(), seen.contains("Today's Current Affairs Added\nMinorities Rights Day was observed across India...."));
		assertTrue(seen.toString(), seen.contains("2 New Current Affairs Questions Added\n"
				+ "The Nobel Prize in Physics 2014 was awarded for which invention?..."));
		// 5+2, 5+2 and 4+1: each newer server row added exactly once.
		assertEquals("[7, 7, 5]", Arrays.toString(rows()));
		// The two added India rows got ids above the five already there.
		assertEquals(2, count("CurrentAffairsIndia", "id > 5 AND currentaffairsdate = 20141218"));
		// The one new Hindi row is stored with id 5 and its Devanagari answer intact.
		assertEquals(1, count("HindiCurrentAffairsMCQ", "Id = 5 AND Answers = ?", "जीएसएलवी मार्क III"));

		// The new questions show in their month's list, newest first.
		Helpers.click(home, R.id.questionsButton);
		ListActivity list = Helpers.tapRow(Helpers.<ListActivity>next(home), 0);
		// The newest month now lists 5 questions, the 3 from before plus the 2 added, with the
		// newest first.
		assertEquals(5, list.getListAdapter().getCount());
		assertEquals("The Nobel Prize in Physics 2014 was awarded for which invention?", Helpers.row(list, 0));

		// Nothing newer the second time: no row, and the English sync says so.
		((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		Helpers.click(home, R.id.updateButton);
		seen = Helpers.runUntil(s -> s.contains("Application Info is up to date"));
		// After the up-to-date text, waits 1.5 more seconds so a late insert or a late text would
		// still be caught.
		long settle = System.currentTimeMillis() + 1500;
		Helpers.runUntil(s -> System.currentTimeMillis() > settle);
		assertEquals("[7, 7, 5]", Arrays.toString(rows()));
		// Only the up-to-date text: the Hindi sync reports nothing when it adds nothing.
		assertEquals(seen.toString(), 1, seen.size());
	}

	@Test
	public void eachSyncKeepsItsDialogUntilItsRowsAreIn() throws Exception {
		// Each task shows its own dialog on execute, so the latest dialog right after each call is
		// that task's.
		new ServerSyncUpdateEng(home, false).execute();
		Dialog english = ShadowDialog.getLatestDialog();
		new ServerSyncUpdateHindi(home, false).execute();
		Dialog hindi = ShadowDialog.getLatestDialog();
		// The English dialog may close only once the English rows are in, so the count right after
		// must already be 7.
		Helpers.runUntil(s -> !english.isShowing());
		assertEquals(7, count("CurrentAffairsMCQ", "1"));
		Helpers.runUntil(s -> !hindi.isShowing());
		assertEquals(5, count("HindiCurrentAffairsMCQ", "1"));
	}

	@Test
	public void aDownloadAnsweredWith404MergesNothing() throws Exception {
		// The last good download is on disk, so a merge after the 404 would add its rows.
		File saved = new File("/data/data/" + home.getPackageName() + "/databases/currentaffairsdbUpdated");
		saved.getParentFile().mkdirs();
		try (InputStream in = new URL(home.getString(R.string.download_url)).openStream()) {
			Files.copy(in, saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		DownloadNewDatabase download = new DownloadNewDatabase(home, false);
		// DB_DOWNLOAD_PATH is a private field set by reflection; renaming it breaks this test at
		// getDeclaredField.
		Field path = DownloadNewDatabase.class.getDeclaredField("DB_DOWNLOAD_PATH");
		path.setAccessible(true);
		path.set(download, home.getString(R.string.server_url) + "/missing");
		download.execute();
		// Waits until the static updateProgressStatus flag drops, which it must also do when the
		// download fails.
		Set<String> seen = Helpers.runUntil(s -> !DownloadNewDatabase.updateProgressStatus);
		assertEquals("[5, 5, 4]", Arrays.toString(rows()));
		assertEquals(0, seen.size());
		// No text shown and no screen started, so a failed download leaves the user where they
		// were.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
