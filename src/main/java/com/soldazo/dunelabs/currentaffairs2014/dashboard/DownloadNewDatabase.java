/*
 * Downloads a database file over HTTP into the app's databases folder, then merges newer
 * current-affairs rows and newer MCQ rows into the app database, posting a notification for each
 * kind that changed. AsyncTask fixes the order: onPreExecute raises the static busy flag and may
 * show a spinner, doInBackground downloads and then calls updateCurrentAffairsIndia, which calls
 * updateCurrentAffairsMCQ on both its normal and its catch path, and onPostExecute reads the ID
 * fields those merges set. Each merge reads every row of the update source into a list, takes the
 * app's last stored ID as a watermark, drops leading rows at or below it and hands the rest to the
 * adapter. The shared cursor field and the ID fields carry state between these steps.
 */
package com.soldazo.dunelabs.currentaffairs2014.dashboard;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsIndiaDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.UpdatedQuestionListDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsIdListHolder;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateMCQViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateQuestionAndAnswerViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseUpdateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Takes no input and publishes no progress; the Boolean result is null when the download fails or
 * gets a non-200 status and true otherwise, and onPostExecute does not read it.
 */
public class DownloadNewDatabase extends AsyncTask<Void, Void, Boolean> {
	private ProgressDialog pDialog;
	private Context mContext;
	private boolean loadedDb = false;
	private CurrentAffairsIndiaDBAdapter mDbHelper;
	private List<CurrentAffairsIdListHolder> CurrentAffairsList;
	private List<CurrentAffairsIdListHolder> CurrentAffairsMCQList;
	private DataBaseUpdateHelper mUpdateDbHelper;
	private UpdatedQuestionListDBAdapter mUpdateQuesDBAdapter;
	private CurrentAffairsIndiaDBAdapter mCurrentAffairsDBAdapter;
	// Define notification manager object.
	private NotificationManager mNotificationManager;
	// Notification ID
	private int NOTIFICATION_ID_ONE = 1;
	/**
	 * The two IDs keep the current-affairs and MCQ notices apart, because posting under an ID
	 * already shown replaces that notice.
	 */
	private int NOTIFICATION_ID_TWO = 2;
	// Define the variable which notifies that download is processing
	public static boolean updateProgressStatus = false;
	/**
	 * Reused by each load and merge method in turn; each one reassigns it before reading and
	 * closes it after its loop.
	 */
	private Cursor mCursor = null;
	private int recordCountCA = 0;
	private int recordCountMCQ = 0;
	private List<UpdateQuestionAndAnswerViewHolder> UpdatedQuestionsList = null;
	private List<UpdateMCQViewHolder> UpdatedMCQList = null;

	/**
	 * Running total of bytes written to the downloaded file.
	 */
	long downloadedAlready = 0;

	/**
	 * Each pair starts at 0 and stays equal if no merge runs, so a download that returns null
	 * posts no notification.
	 */
	private int lastUpdateVersionCode = 0;
	private int newIDValue = 0;
	private int lastMCQVersionCode = 0;
	private int newMCQIDValue = 0;
	/**
	 * Newest MCQ ID minus the stored one, shown as the count in the MCQ notice.
	 */
	private int diffValue = 0;
	private String CALatestUpdateInfo = null;
	private String MCQLatestUpdateInfo = null;

	private Boolean callInfo;

	private String DB_DOWNLOAD_PATH;

	public DownloadNewDatabase(Context mContext, Boolean callInfo) {
		this.mContext = mContext;
		this.callInfo = callInfo;
		// The download URL comes from a string resource, so it can change without editing this
		// class.
		DB_DOWNLOAD_PATH = mContext.getString(R.string.download_url);
	}

	/**
	 * Tapping the notice opens HomeActivity and auto-cancel removes it; the big-text style lets a
	 * long message show in full when expanded.
	 */
	private void sendNotification(String msg, int notification_id) {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				new Intent(mContext, HomeActivity.class), 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				mContext)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(mContext.getString(R.string.doodle_alert))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify(notification_id, mBuilder.build());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Stays true until the end of onPostExecute; being static, it is one flag for every
		// instance.
		updateProgressStatus = true;
		Log.i("LocAndroid", "Enter in onPreExecute");
		// With callInfo true the task runs with no dialog; false shows a spinner the user cannot
		// dismiss.
		if (!callInfo) {
			pDialog = new ProgressDialog(mContext);
			pDialog.setMessage("Updating Database...");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		Log.i("LocAndroid", "Enter in onProgressUpdate");
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		Log.i("LocAndroid", "Enter in doInBackground");

		try {

			// New Downloaded DB path
			String DB_PATH = "/data/data/" + mContext.getPackageName()
					+ "/databases/";
			// The databases folder may not exist yet, so it is created before the file is written
			// into it.
			File dir = new File(DB_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			HttpParams httpParameters = new BasicHttpParams();

			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			// Set the default socket timeout (SO_TIMEOUT) in milliseconds which
			// is
			// the timeout for waiting for data.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet request = new HttpGet(DB_DOWNLOAD_PATH);
			InputStream in = null;

			try {
				HttpResponse resp = httpclient.execute(request);
				// Only a 200 response is saved; any other status returns null, which skips the
				// merge.
				if (resp.getStatusLine().getStatusCode() == 200) {
					in = resp.getEntity().getContent();
					resp.getEntity().getContentLength();
					FileOutputStream f = new FileOutputStream(new File(DB_PATH
							+ "currentaffairsdbUpdated"));
					byte[] buffer = new byte[1024];
					int len1 = 0;
					// read returns -1 at end of stream, and only len1 bytes are written because
					// the last chunk can be short; a 2500-byte body goes out as 1024, 1024 and
					// 452.
					while ((len1 = in.read(buffer)) != -1) {
						f.write(buffer, 0, len1);
						Log.d("Update Database:",
								"New Current Affairs DB" + in.toString() + " "
										+ len1);
						downloadedAlready += len1;
					}
					f.flush();
					f.close();
					in.close();
				} else {
					return null;
				}
			} // try
			catch (Exception evt) {
				// The stream is closed here since the normal close above was skipped by the
				// exception.
				if (in != null)
					try {
						in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				// A failed download merges nothing, as a status other than 200 does.
				return null;
			}
		} // try
		catch (Exception evt) {
			// Failures outside the HTTP block are only logged; control then falls through to the
			// merge, which reads whatever the update source holds.
			evt.printStackTrace();
		}

		// Runs only after a complete download or an outer-block failure, never after a null
		// return.
		updateCurrentAffairsIndia();

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		Log.i("LocAndroid", "Enter In onPostExecute");

		if (!callInfo) {
			if (pDialog != null) {
				pDialog.dismiss();
				Log.i("LocAndroid", "Database copied");
			} else {
				Log.i("LocAndroid", "Database Already...exist");
			}
		}

		// The notice shows at most the first 50 characters of the newest row's text, followed by
		// an ellipsis.
		if (lastUpdateVersionCode != newIDValue) {
			sendNotification("Today's Current Affairs Added\n"
					+ CALatestUpdateInfo + "...", NOTIFICATION_ID_ONE);
		}

		if (lastMCQVersionCode != newMCQIDValue) {
			// With a stored MCQ ID of 120 and a newest of 125, diffValue is 5 and the notice reads
			// "5 New Current Affairs Questions Added".
			sendNotification(diffValue + " New Current Affairs Questions Added\n"
			 + MCQLatestUpdateInfo + "...",
					NOTIFICATION_ID_TWO);
		}

		updateProgressStatus = false;

		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies every row of the update question table into UpdatedQuestionsList, compares the last
	 * ID there with the last ID in the app table, and adds the newer rows. Any exception is logged
	 * and the MCQ merge still runs.
	 */
	private void updateCurrentAffairsIndia() {
		try {
			// My created List to hold the updated data
			UpdatedQuestionsList = new ArrayList<UpdateQuestionAndAnswerViewHolder>();
			mUpdateQuesDBAdapter = new UpdatedQuestionListDBAdapter(mContext);
			mUpdateQuesDBAdapter.open();
			// Load Entire Table from the updated Database
			mCursor = mUpdateQuesDBAdapter.getQuestionListCursorData();
			mCursor.moveToFirst();

			// Number of records in the updated downloaded Database
			recordCountCA = mCursor.getCount();

			// Column indexes are looked up by name for each row, so the order of columns in the
			// table does not matter.
			while (mCursor.isAfterLast() == false) {
				// Put the values to the list
				UpdatedQuestionsList
						.add(new UpdateQuestionAndAnswerViewHolder(mCursor
								.getString(mCursor
										.getColumnIndex("currentaffairsindiadate")), mCursor
								.getString(mCursor
										.getColumnIndex("currentaffairsindiainfo")),
								mCursor.getInt(mCursor
										.getColumnIndex("currentaffairsdate")),
								mCursor.getInt(mCursor
										.getColumnIndex("id"))));
				mCursor.moveToNext();
			}
			mCursor.close();

			// Open The App Database
			mCurrentAffairsDBAdapter = new CurrentAffairsIndiaDBAdapter(
					mContext);
			// Find The last Used ID
			lastUpdateVersionCode = loadCurrentAffairsListView();
			// Get new ID
			recordCountCA = recordCountCA - 1;
			// The last row in cursor order is taken as the newest; an empty table makes the index
			// -1, the get throws, and the catch moves on to the MCQ merge.
			newIDValue = UpdatedQuestionsList.get(recordCountCA).getId();

			String latestInfo = UpdatedQuestionsList.get(recordCountCA)
					.getCurrentAffairsInfo();
			// Math.min keeps substring in range for text shorter than 50 characters.
			CALatestUpdateInfo = latestInfo.substring(0,
					Math.min(50, latestInfo.length()));

			Log.d("lastIDValue  ", lastUpdateVersionCode + " newIDValue "
					+ newIDValue);
			// If the last updated ID differs from the new ID, add the new rows
			if (lastUpdateVersionCode != newIDValue) {
				Iterator<UpdateQuestionAndAnswerViewHolder> it = UpdatedQuestionsList
						.iterator();
				// Drops rows from the front until the first ID above the watermark, so the list
				// must be in ascending ID order; with a watermark of 40 and IDs 38, 39, 40, 41,
				// 42, the list left is 41, 42.
				while (it.hasNext()) {
					if (it.next().getId() <= lastUpdateVersionCode) {
						it.remove();
					} else {
						break;
					}
				}

				// Each index is passed with the list to addRow, which does the insert.
				for (int i = 0; i <= recordCountCA; i++) {
					mCurrentAffairsDBAdapter.addRow(UpdatedQuestionsList, i);
				}
			} else {
				Toast.makeText(mContext, "Application Info is up to date", Toast.LENGTH_SHORT);
			}
			updateCurrentAffairsMCQ();
		} catch (Exception e) {
			// Keeps the MCQ merge independent of any failure in the current-affairs merge.
			updateCurrentAffairsMCQ();
			e.printStackTrace();
		}
	}

	/**
	 * Opens the app database, creating it first through createDatabase, reads every ID from it and
	 * returns the last one in cursor order. A failure while reading is logged, and the return line
	 * then works with the rows read so far; an empty list makes that get throw to the caller.
	 */
	private int loadCurrentAffairsListView() {
		try {

			CurrentAffairsList = new ArrayList<CurrentAffairsIdListHolder>();

			mDbHelper = new CurrentAffairsIndiaDBAdapter(mContext);

			// Load Database
			mDbHelper.createDatabase();
			mDbHelper.open();

			mCursor = mDbHelper.getCurrentAffairsIndia();
			mCursor.moveToFirst();
			while (mCursor.isAfterLast() == false) {
				CurrentAffairsList
						.add(new CurrentAffairsIdListHolder(
								mCursor.getInt(mCursor
										.getColumnIndex("id"))));
				mCursor.moveToNext();
			}
			mCursor.close();
			mDbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CurrentAffairsList.get(CurrentAffairsList.size() - 1).getId();
	}

	/**
	 * Same steps as updateCurrentAffairsIndia for the MCQ table, with columns Id, Questions,
	 * Answers, Options and Type. Its own catch logs any exception, so nothing runs after a failure
	 * here.
	 */
	private void updateCurrentAffairsMCQ() {
		try {
			mCursor = null;
			// My created List to hold the updated data
			UpdatedMCQList = new ArrayList<UpdateMCQViewHolder>();
			mUpdateQuesDBAdapter = new UpdatedQuestionListDBAdapter(mContext);
			mUpdateQuesDBAdapter.open();
			// Load Entire Table from the updated Database
			mCursor = mUpdateQuesDBAdapter.getCurrentAffairsMCQCursorData();
			mCursor.moveToFirst();

			// Number of records in the updated downloaded Database
			recordCountMCQ = mCursor.getCount();

			while (mCursor.isAfterLast() == false) {
				// Put the values to the list
				UpdatedMCQList
						.add(new UpdateMCQViewHolder(mCursor.getInt(mCursor
								.getColumnIndex("Id")),
								mCursor.getString(mCursor
										.getColumnIndex("Questions")),
								mCursor.getString(mCursor
										.getColumnIndex("Answers")),
								mCursor.getString(mCursor
										.getColumnIndex("Options")),
								mCursor.getInt(mCursor
										.getColumnIndex("Type"))));
				mCursor.moveToNext();
			}
			mCursor.close();

			// Open The App Database
			mCurrentAffairsDBAdapter = new CurrentAffairsIndiaDBAdapter(
					mContext);
			// Find The last Used ID
			lastMCQVersionCode = loadQuestionListView();
			// Get new ID
			recordCountMCQ = recordCountMCQ - 1;
			newMCQIDValue = UpdatedMCQList.get(recordCountMCQ).getId();
			// Set before the equality check, so it is 0 when nothing is new.
			diffValue = newMCQIDValue - lastMCQVersionCode;
			MCQLatestUpdateInfo = UpdatedMCQList.get(recordCountMCQ)
					.getQuestion();

			Log.d("lastMCQIDValue  ", lastMCQVersionCode + " newMCQIDValue "
					+ newMCQIDValue);
			// If the updated MCQ ID is not equals to the last MCQ ID , it means
			// have to update the MCQ questions
			if (lastMCQVersionCode != newMCQIDValue) {
				Iterator<UpdateMCQViewHolder> it = UpdatedMCQList.iterator();
				// Same front trim as the current-affairs merge; rows after the first ID above the
				// watermark are kept without checking.
				while (it.hasNext()) {
					if (it.next().getId() <= lastMCQVersionCode) {
						it.remove();
					} else {
						break;
					}
				}

				for (int i = 0; i <= recordCountMCQ; i++) {
					mCurrentAffairsDBAdapter.addMCQRow(UpdatedMCQList, i);
				}
			} else {
				Toast.makeText(mContext, "Application Info is up to date", Toast.LENGTH_SHORT);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the last MCQ ID in the app database, reading the Id column with a capital I. It has
	 * no catch of its own, so any failure goes to the catch in updateCurrentAffairsMCQ.
	 */
	private int loadQuestionListView() {
		CurrentAffairsMCQList = new ArrayList<CurrentAffairsIdListHolder>();

		mDbHelper = new CurrentAffairsIndiaDBAdapter(mContext);

		// Load Database
		mDbHelper.createDatabase();
		mDbHelper.open();

		mCursor = mDbHelper.getCurrentAffairsTableIdData();
		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			CurrentAffairsMCQList
					.add(new CurrentAffairsIdListHolder(
							mCursor.getInt(mCursor
									.getColumnIndex("Id"))));
			mCursor.moveToNext();
		}
		mCursor.close();
		mDbHelper.close();

		return CurrentAffairsMCQList.get(CurrentAffairsMCQList.size() - 1)
				.getId();
	}

}
