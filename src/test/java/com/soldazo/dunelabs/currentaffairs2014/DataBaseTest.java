/*
 * Checks that two adapters racing to build a new app database do not both run the creation script.
 * It holds the database busy while both start, then lets them through.
 */
package com.soldazo.dunelabs.currentaffairs2014;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsIndiaDBAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

	/** Two adapters that both find the new database empty must build it only once. */
	@Test
	public void adaptersOpeningTheNewDatabaseTogetherCreateItOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase writer = app.openOrCreateDatabase("currentaffairsdb", Context.MODE_PRIVATE, null);
		// The open transaction holds a write lock, so both createDatabase calls block while the
		// file still has version 0 and looks new.
		writer.beginTransactionNonExclusive();
		ExecutorService threads = Executors.newFixedThreadPool(2);
		Future<?> first = threads.submit(new CurrentAffairsIndiaDBAdapter(app)::createDatabase);
		Future<?> second = threads.submit(new CurrentAffairsIndiaDBAdapter(app)::createDatabase);
		Thread.sleep(500);
		writer.endTransaction();
		// get() rethrows any exception from either creation, which fails the test.
		first.get();
		second.get();
	}
}
