/*
 * Schedules a daily wake-up alarm and, when it fires, hands the work to SampleSchedulingService
 * under a wake lock.
 */
package com.soldazo.dunelabs.currentaffairs2014.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.soldazo.dunelabs.currentaffairs2014.update.SampleSchedulingService;

import java.util.Calendar;

/**
 * The daily study reminder: the alarm wakes this receiver, which starts SampleSchedulingService
 * under a wake lock that the service releases.
 */
public class SampleAlarmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// startWakefulService takes the wake lock before starting the service, so the device stays
		// awake until the service gives the lock back.
		startWakefulService(context, new Intent(context, SampleSchedulingService.class));
	}

	/**
	 * Sets a repeating alarm that fires once a day, from the next 9 AM on.
	 */
	public void setAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and the same intent every time, so a later setAlarm replaces this alarm
		// instead of adding one.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, SampleAlarmReceiver.class), 0);

		Calendar calendar = Calendar.getInstance();
		// Seconds and milliseconds keep their current values. At 10:15:42 this gives 09:00:42
		// today, which has passed, so the alarm moves to tomorrow; at 08:30 it stays today.
		calendar.set(Calendar.HOUR_OF_DAY, 9);
		calendar.set(Calendar.MINUTE, 0);
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Inexact, so the system may shift each firing to batch alarms; RTC_WAKEUP wakes a
		// sleeping device.
		alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent);
	}
}
