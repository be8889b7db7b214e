/*
 * Shows the start screen. Each section button opens its list screen, and the Update button starts
 * three background tasks. The daily alarm is set on every creation; this replaces the earlier
 * alarm rather than adding one, because AlarmManager cancels any alarm with a matching
 * PendingIntent.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.receiver.SampleAlarmReceiver;

/**
 * The start screen: one button per section, and Update, which fetches what the server has newer.
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		findViewById(R.id.indiaButton).setOnClickListener(onButtonClickListener);
		findViewById(R.id.worldButton).setOnClickListener(onButtonClickListener);
		findViewById(R.id.questionsButton).setOnClickListener(onButtonClickListener);
		findViewById(R.id.samanyaGyanButton).setOnClickListener(onButtonClickListener);
		findViewById(R.id.updateButton).setOnClickListener(onButtonClickListener);

		// Daily study reminder
		new SampleAlarmReceiver().setAlarm(this);
	}

	/**
	 * Created with the activity, before onCreate runs, so it is ready when the buttons are wired.
	 */
	private View.OnClickListener onButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The layout id of the tapped view picks the screen; a view with any other id does
			// nothing.
			switch (v.getId()) {
			case R.id.indiaButton:
				startActivity(new Intent(HomeActivity.this, CurrentAffairsIndiaListActivity.class));
				break;
			case R.id.worldButton:
				startActivity(new Intent(HomeActivity.this, CurrentAffairsWorldListActivity.class));
				break;
			case R.id.questionsButton:
				startActivity(new Intent(HomeActivity.this, CurrentAffairsMonthsListActivity.class));
				break;
			case R.id.samanyaGyanButton:
				startActivity(new Intent(HomeActivity.this, MCQCurrentAffairsMonthsList.class));
				break;
			case R.id.updateButton:
				// Run one after another, each with its progress dialog
				new DownloadNewDatabase(HomeActivity.this, false).execute();
				new ServerSyncUpdateEng(HomeActivity.this, false).execute();
				new ServerSyncUpdateHindi(HomeActivity.this, false).execute();
				break;
			}
		}
	};
}
