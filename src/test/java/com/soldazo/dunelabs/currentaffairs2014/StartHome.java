/*
 * Finds the launcher screen through the package manager, so it follows the manifest rather than a
 * named class, runs it to the resumed state, and prints the app name and every visible text on
 * that screen.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher would, from the manifest's MAIN/LAUNCHER entry,
 * and prints what the home screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest has no launcher entry, which then fails on the next line.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so the layout exists before
		// printing.
		Activity home = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println(app.getString(R.string.app_name) + " — " + screen.getSimpleName());
		print(home.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first; only each TextView's own visibility is checked, so one
	 * inside a hidden parent still prints, and buttons print too since they are TextViews.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
