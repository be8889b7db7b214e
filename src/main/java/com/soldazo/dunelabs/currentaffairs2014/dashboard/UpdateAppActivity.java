/*
 * Declares an Activity subclass with no members, so it keeps Activity's default behaviour.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.Activity;

public class UpdateAppActivity extends Activity {
}
