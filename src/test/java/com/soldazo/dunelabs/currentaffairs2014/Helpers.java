/*
 * Drives activities under Robolectric and inspects their state. It follows started activities,
 * taps list rows, types and clicks, cycles the lifecycle, counts database rows, starts a local
 * server process and pumps the main looper until a condition on posted notifications holds. Only
 * the server handle is shared between calls.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseHelper;

import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Moves through the app's screens as a user would, and reads what they and the database hold. */
public class Helpers {

	/**
	 * Null until startServer launches the process; stays set for the rest of the run.
	 */
	private static Process server;

	/** Builds the activity that the given one started last, with the intent it was started with. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// Consumes the intent, so a second call does not return it again. If none was started, the
		// intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create and resume, and makes the activity visible, so
		// its views are laid out.
		return (T) Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T tapRow(ListActivity list, int position) throws Exception {
		// No row view is passed, and the position doubles as the row id; the list activities look
		// rows up by position.
		list.getListView().performItemClick(null, position, position);
		return next(list);
	}

	public static String row(ListActivity list, int position) {
		// Builds a fresh row view through the adapter, so rows not scrolled into view can be read
		// too.
		return ((TextView) list.getListAdapter().getView(position, null, list.getListView())).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static void go(Activity activity, String typed) {
		TextView jumpTo = (TextView) activity.findViewById(R.id.jumpTo);
		jumpTo.setText(typed);
		jumpTo.requestFocus();
		click(activity, R.id.go);
	}

	/** Leaves the screen for another app, as Share, Report or Rate do, and comes back to it. */
	public static void leaveAndReturn(Activity activity) {
		// Calls the lifecycle methods in the order the platform uses for leaving and returning.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnStop(activity);
		instrumentation.callActivityOnRestart(activity);
		instrumentation.callActivityOnStart(activity);
		instrumentation.callActivityOnResume(activity);
	}

	/** Rows of a table of the app database, or those matching a condition. */
	public static int count(String table, String where, String... args) {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// A condition is required; pass "1" to count every row. Opening a helper on an absent
		// database builds it from the asset.
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, args);
		cursor.moveToFirst();
		int rows = cursor.getInt(0);
		cursor.close();
		helper.close();
		return rows;
	}

	/** Starts the server stand-in once for this run, unless one already listens on its port. */
	public static synchronized void startServer() throws Exception {
		if (server != null || listening()) {
			return;
		}
		server = new ProcessBuilder("python3", "stubs/server/server.py").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls the port every 100 ms for up to 100 tries, about 10 seconds, and then returns
		// whether the port answers or not.
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		// A successful connect to port 3000 means a server is up; try-with-resources closes the
		// probe socket at once.
		try (Socket socket = new Socket("127.0.0.1", 3000)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs the main looper's tasks one at a time until done, collecting the text of every
	 * notification shown on the way; fails after 30 seconds.
	 */
	public static Set<String> runUntil(Predicate<Set<String>> done) throws Exception {
		Set<String> seen = new HashSet<String>();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Texts are kept across passes, so a notification cancelled later still counts as
			// seen.
			for (Notification notification : shadowOf(manager).getAllNotifications()) {
				seen.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			}
			if (done.test(seen)) {
				return seen;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; notifications seen: " + seen);
			}
			// When the looper is idle, a short sleep lets background threads post more work
			// instead of spinning.
			if (main.isIdle()) {
				Thread.sleep(20);
			} else {
				main.runOneTask();
			}
		}
	}
}
