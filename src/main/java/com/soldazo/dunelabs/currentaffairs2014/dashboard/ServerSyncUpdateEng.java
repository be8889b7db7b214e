/*
 * Fetches current-affairs multiple-choice questions newer than the local ones and stores them,
 * running as an AsyncTask. onPreExecute raises the shared flag and, unless callInfo is true, shows
 * a spinner. doInBackground then queues a Volley POST whose getParams reads the last local Id, and
 * blocks on a latch. The response listener parses the JSON, hands new rows to the database adapter
 * and posts a notification. Either listener releases the latch, so onPostExecute dismisses the
 * dialog only once storing has ended.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsIndiaDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.UpdatedQuestionListDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.CurrentAffairsIdListHolder;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateMCQViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateQuestionAndAnswerViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseUpdateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerSyncUpdateEng extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Public and static, so one value is shared by every instance; onPreExecute sets it to true
	 * when a run starts.
	 */
	public static boolean updateProgressStatus = false;

	private Context mContext;

	private boolean loadedDb = false;

	private ProgressDialog pDialog;

	private CurrentAffairsIndiaDBAdapter mDbHelper;
	private CurrentAffairsIndiaDBAdapter mCurrentAffairsDBAdapter;
	private UpdatedQuestionListDBAdapter mUpdateQuesDBAdapter;
	private DataBaseUpdateHelper mUpdateDbHelper;

	// To display Notification
	private NotificationManager mNotificationManager;
	/**
	 * Id 1 carries new-question notices and id 2 the up-to-date notice; posting again with an id
	 * replaces the notification already shown under it.
	 */
	private int NOTIFICATION_ID_ONE = 1;
	private int NOTIFICATION_ID_TWO = 2;

	private List<CurrentAffairsIdListHolder> CurrentAffairsList;
	private List<CurrentAffairsIdListHolder> CurrentAffairsMCQList;
	private int recordCountCA = 0;
	private int recordCountMCQ = 0;
	private List<UpdateQuestionAndAnswerViewHolder> UpdatedQuestionsList = null;
	private List<UpdateMCQViewHolder> UpdatedMCQList = null;

	private Cursor mCursor = null;
	
	/**
	 * True means a silent run, with no dialog and no up-to-date notice; it is unboxed by
	 * !callInfo, so it must not be null.
	 */
	private Boolean callInfo;

	long downloadedAlready = 0;
	private int lastUpdateVersionCode =  0;
	private int newIDValue = 0;
	private int lastMCQVersionCode =  0;
	private int newMCQIDValue = 0;
	private int diffValue = 0;
	private String CALatestUpdateInfo = null;
	private String MCQLatestUpdateInfo = null;

	private String DB_DOWNLOAD_PATH;
	private String API_CURRENT_AFFAIRS = "/CurrentAffairsMCQ";
	private String API_MONTH_INFO = "/MonthValueUpdate";

	public ServerSyncUpdateEng(Context context, Boolean callInfo) {
		mContext = context;
		this.callInfo = callInfo;
		// The request goes to the server_url string resource with /CurrentAffairsMCQ appended.
		DB_DOWNLOAD_PATH = context.getString(R.string.server_url) + API_CURRENT_AFFAIRS;
	}

	// Sends an Notification
	private void sendNotification(String msg, int notification_id) {
		// A tap on the notification opens HomeActivity and removes the notification, and
		// BigTextStyle lets the two-line message expand.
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
		updateProgressStatus = true;
		Log.i("LocAndroid", "Enter in onPreExecute");

		if(!callInfo) {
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

	/**
	 * Runs off the UI thread, so waiting on the latch keeps the dialog up without freezing it. It
	 * always returns true, so the result says nothing about success.
	 */
	@Override
	protected Boolean doInBackground(final Void... params) {
		Log.i("OutPut", "Enter in doInBackground");

		// Tag used to cancel the request
		String tag_json_obj = "json_obj_req";
		// Counted down once the answer is stored or the request fails
		final CountDownLatch requestDone = new CountDownLatch(1);

		// Volley builds the form-encoded POST body from getParams when it sends the request, so
		// the database read happens then, not here.
		StringRequest jsonObjReq = new StringRequest(Request.Method.POST, DB_DOWNLOAD_PATH, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					// Creating JSON Object
					JSONObject newJSONObject = new JSONObject(response);

					// Updating DataBase
					updateCurrentAffairsMCQ(newJSONObject);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after a JSONException too, so malformed JSON still releases
				// doInBackground.
				requestDone.countDown();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("OutPut", "Error: " + error.getMessage());
				// Network and server errors release the latch without touching the database or
				// posting anything.
				requestDone.countDown();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// loadQuestionListView runs twice per send, once for this log and once for the
				// parameter, each time opening and closing the database.
				Log.d("Output Eng", Integer.toString(loadQuestionListView()));

				// Sending the last local Id so the server returns only newer questions
				params.put("IdNumber", Integer.toString(loadQuestionListView()));

				return params;
			};
		};

		// Adding request to request queue
		AppController.getInstance()
				.addToRequestQueue(jsonObjReq, tag_json_obj);
		// On interruption the trace is logged and true is returned, possibly before the listener
		// has stored anything.
		try {
			// Waiting for it, so the dialog stays until the questions are stored
			requestDone.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		Log.i("OutPut Eng", "Enter In onPostExecute");

		if(!callInfo) {

			if (pDialog != null) {
				pDialog.dismiss();
				Log.i("OutPut Eng", "Database copied");
			} else {
				Log.i("OutPut Eng", "Database Already...exist");
			}
		}

		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status 200 turns every data entry into an UpdateMCQViewHolder, hands rows to the adapter and
	 * posts a notice. Status 201 notifies only on non-silent runs, and any other status only
	 * records the code. Exceptions are logged here, so the listener still releases the latch.
	 */
	private void updateCurrentAffairsMCQ(JSONObject responseInfo) {
		try {
			lastMCQVersionCode = Integer.parseInt(responseInfo.getString("status"));
			Log.i("OutPut Eng", responseInfo.getString("status"));

			// Parsed before the status check, so a reply without a count field throws here and a
			// 201 reply then shows no notice.
			diffValue = Integer.parseInt(responseInfo.getString("count"));

			// Creating Arraylist of UpdateMCQViewHolder
			UpdatedMCQList = new ArrayList<UpdateMCQViewHolder>();

			if(Integer.parseInt(responseInfo.getString("status")) == 200) {
				// Getting Data Array
				JSONArray dataArray = responseInfo.getJSONArray("data");
				// An empty data array makes the index -1; the JSONException is caught below and
				// nothing is stored.
				MCQLatestUpdateInfo = dataArray.getJSONObject(dataArray.length() - 1).getString("Question");

				// Id and Month arrive as strings; one non-numeric value aborts the batch before
				// any row reaches the adapter.
				for (int i = 0; i < dataArray.length(); i++) {

					// Adding value to the previously created ArrayList
					UpdatedMCQList.add(new UpdateMCQViewHolder(
							Integer.parseInt(dataArray.getJSONObject(i).getString("Id")),
							dataArray.getJSONObject(i).getString("Question"),
							dataArray.getJSONObject(i).getString("Answer"),
							dataArray.getJSONObject(i).getString("Options"),
							Integer.parseInt(dataArray.getJSONObject(i).getString("Month"))));
				}
				
				// Initializing variable
				mCurrentAffairsDBAdapter = new CurrentAffairsIndiaDBAdapter(mContext);

				// Rows handed over are the smaller of count and list size. Count 5 with 3 entries
				// passes indexes 0 to 2. Count 2 with 3 entries passes 0 and 1, while the notice
				// quotes entry 2.
				int rowCount = Math.min(Integer.parseInt(responseInfo.getString("count")), UpdatedMCQList.size());
				for (int i = 0; i < rowCount; i++) {
					// Loading Current Affairs Questions
					mCurrentAffairsDBAdapter.addMCQRow(UpdatedMCQList, i);
				}

				// Displaying Notifications
				// Initialize message
				sendNotification(
						(diffValue + " New Current Affairs Questions Added\n"
								+ MCQLatestUpdateInfo + "..."), NOTIFICATION_ID_ONE);
			}
			else if(Integer.parseInt(responseInfo.getString("status")) == 201) {
				if(!callInfo) {
					sendNotification("Application Info is up to date", NOTIFICATION_ID_TWO);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fetch last Id from CurrentAffairsMCQ Table
	private int loadQuestionListView() {

		// Creating ArrayList of the class CurrentAffairsIdListHolder
		CurrentAffairsMCQList = new ArrayList<CurrentAffairsIdListHolder>();

		// Initializing CurrentAffairsIndiaDBAdapter and Database
		mDbHelper = new CurrentAffairsIndiaDBAdapter(mContext);

		// Creating and opening DataBase
		mDbHelper.createDatabase();
		// createDatabase and open run on every call, and the cursor and database are closed again
		// before the method returns.
		mDbHelper.open();

		// Fetching Current Affairs Id
		mCursor = mDbHelper.getCurrentAffairsTableIdData();

		// Fetching Data from cursor
		mCursor.moveToFirst();
		// The result is the Id of the final row, which is the largest only if the query orders by
		// Id ascending. An empty table leaves the list empty, so get(-1) throws
		// IndexOutOfBoundsException.
		while (!mCursor.isAfterLast()) {
			// Inputting Data From Cursor
			CurrentAffairsMCQList.add(new CurrentAffairsIdListHolder(mCursor
					.getInt(mCursor.getColumnIndex("Id"))));
			mCursor.moveToNext();
		}

		// Closing Cursor
		mCursor.close();

		// Closing Database
		mDbHelper.close();

		// Returning last Id
		return CurrentAffairsMCQList.get(CurrentAffairsMCQList.size() - 1).getId();
	}

	private void serverRestFulCall() {
	}
}
