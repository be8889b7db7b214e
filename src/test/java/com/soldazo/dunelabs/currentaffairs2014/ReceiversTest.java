/*
 * Drives the app's broadcast and alarm paths without the UI: a connectivity change that may start
 * a silent update after a delay, and the daily reminder alarm that starts a service which posts a
 * notification. All tests read the timeValue preferences, where TimeStampValue holds the last
 * update time in seconds, and step the paused main looper by hand, so queued work runs only when a
 * test idles it.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static com.soldazo.dunelabs.currentaffairs2014.Helpers.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.soldazo.dunelabs.currentaffairs2014.dashboard.HomeActivity;
import com.soldazo.dunelabs.currentaffairs2014.receiver.SampleAlarmReceiver;
import com.soldazo.dunelabs.currentaffairs2014.update.SampleSchedulingService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A missing TimeStampValue reads as 0, which the tests treat as no update yet.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("timeValue", Context.MODE_PRIVATE);
	private final ShadowLooper main = shadowOf(Looper.getMainLooper());

	/**
	 * Idling runs what the broadcast does at once but leaves delayed posts queued, so callers can
	 * then check or step the clock.
	 */
	private void networkChanged() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		main.idle();
	}

	@Test
	public void networkBackRunsTheSilentUpdateAfterFiveSeconds() throws Exception {
		Helpers.startServer();
		networkChanged();
		// Stepping 4900 and then 100 milliseconds pins the delay at exactly 5 seconds: at 4.9 s
		// nothing is stored, at 5.0 s the stamp is set.
		main.idleFor(Duration.ofMillis(4900));
		assertEquals(0, prefs.getLong("TimeStampValue", 0));
		main.idleFor(Duration.ofMillis(100));
		// The stamp is in seconds, so it must lie within 10 of the current milliseconds divided by
		// 1000.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - prefs.getLong("TimeStampValue", 0)) < 10);

		// Waits for the Hindi table to reach 5 rows, then checks the two English tables both
		// reached 7.
		Helpers.runUntil(s -> count("HindiCurrentAffairsMCQ", "1") == 5);
		assertEquals(7, count("CurrentAffairsIndia", "1"));
		assertEquals(7, count("CurrentAffairsMCQ", "1"));
		// No dialog at all: an update started this way shows no progress.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withinFifteenMinutesOrWithoutNetworkNothingIsScheduled() {
		// A stamp 600 seconds old, 10 minutes, is inside the 15-minute window, so the broadcast
		// must queue nothing.
		long recent = System.currentTimeMillis() / 1000 - 600;
		prefs.edit().putLong("TimeStampValue", recent).commit();
		networkChanged();
		// Duration.ZERO here means the main looper holds no scheduled task.
		assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());

		prefs.edit().clear().commit();
		// With the stamp cleared and no active network, the missing network alone must block the
		// update, and the stamp stays unset.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		networkChanged();
		assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
		assertEquals(0, prefs.getLong("TimeStampValue", 0));
	}

	@Test
	public void homeSetsTheDailyReminderWhichPostsStudyTime() {
		// Creating home is enough to set the alarm; nothing is clicked.
		Robolectric.setupActivity(HomeActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertEquals(SampleAlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Fires the alarm by sending its saved intent, as the alarm manager would at the set time.
		app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		main.idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SampleSchedulingService.class.getName(), started.getComponent().getClassName());
		// The receiver starts the scheduling service while holding a wake lock, which must stay
		// held until the service has run.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Runs the service's work synchronously, so the notification and the wake lock release can
		// be checked right after.
		Robolectric.buildIntentService(SampleSchedulingService.class, started).create().handleIntent();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("Today's Study time ...!!! ", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Handling the intent releases the wake lock taken by the receiver.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
