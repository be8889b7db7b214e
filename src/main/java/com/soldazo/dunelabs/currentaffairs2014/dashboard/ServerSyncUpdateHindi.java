/*
 * Fetches multiple-choice questions from the Hindi endpoint that are newer than the local ones and
 * stores them, running as an AsyncTask. onPreExecute raises the shared flag and, unless callInfo
 * is true, shows a spinner. doInBackground queues a Volley POST carrying the last local MCQ Id and
 * blocks on a latch until a listener releases it. A 200 reply is parsed, its rows go to
 * addMCQRowHindi and one notification is posted, while a 201 reply does nothing. onPostExecute
 * dismisses the dialog and clears the flag.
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
import com.soldazo.dunelabs.currentaffairs2014.adapter.MCQGKDBAdapter;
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

public class ServerSyncUpdateHindi  extends AsyncTask<Void, Void, Boolean> {
	
	/**
	 * Shared by every instance; true from onPreExecute until onPostExecute clears it after the
	 * dialog is dismissed.
	 */
	public static boolean updateProgressStatus = false;
	
	private Context mContext;

	private boolean loadedDb = false;

	private ProgressDialog pDialog;

	private CurrentAffairsIndiaDBAdapter mDbHelper;
	private MCQGKDBAdapter mMCQDbHelper;
	private CurrentAffairsIndiaDBAdapter mCurrentAffairsDBAdapter;
	private UpdatedQuestionListDBAdapter mUpdateQuesDBAdapter;
	private DataBaseUpdateHelper mUpdateDbHelper;

	// To display Notification
	private NotificationManager mNotificationManager;
	private int NOTIFICATION_ID_ONE = 1;
	/**
	 * sendNotification always posts under this id, so each new notice replaces the last one,
	 * including the English task's up-to-date notice, which also uses 2.
	 */
	private int NOTIFICATION_ID_TWO = 2;

	private List<CurrentAffairsIdListHolder> CurrentAffairsList;
	private List<CurrentAffairsIdListHolder> CurrentAffairsInfoList;
	private int recordCountCA = 0;
	private int recordCountMCQ = 0;
	private List<UpdateQuestionAndAnswerViewHolder> UpdatedQuestionsList = null;
	private List<UpdateMCQViewHolder> UpdatedMCQList = null;

	private Cursor mCursor = null;

	/**
	 * True means a silent run with no dialog; unboxed by !callInfo, so it must not be null.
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

	private String API_CURRENT_AFFAIRS = "/HindiCurrentAffairsMCQ";
	private String DB_DOWNLOAD_PATH;
	private String API_MONTH_INFO = "/HindiMonthValueUpdate";
	
	public ServerSyncUpdateHindi(Context context, Boolean callInfo) {
		mContext = context;
		
		this.callInfo = callInfo;
		// Endpoint is the server_url string resource with /HindiCurrentAffairsMCQ appended.
		DB_DOWNLOAD_PATH = context.getString(R.string.server_url) + API_CURRENT_AFFAIRS;
	}
	
	// Sends an Notification
	private void sendNotification(String msg) {
		// The notice opens HomeActivity on tap and cancels itself; BigTextStyle lets the two-line
		// message expand.
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, HomeActivity.class), 0);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
			.setSmallIcon(R.drawable.ic_launcher)
			.setContentTitle(mContext.getString(R.string.doodle_alert))
			.setStyle(new NotificationCompat.BigTextStyle()
			.bigText(msg))
			.setContentText(msg)
			;
		
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify(NOTIFICATION_ID_TWO, mBuilder.build());		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		updateProgressStatus = true;
		Log.i("LocAndroid Hindi", "Enter in onPreExecute 1");
		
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
		Log.i("LocAndroid Hindi", "Enter in onProgressUpdate 1");
	}

	/**
	 * Runs off the UI thread and blocks on the latch; returns true in every case, including
	 * failure.
	 */
	@Override
	protected Boolean doInBackground(final Void... params) {
		Log.i("LocAndroid", "Enter in doInBackground 1 Start");
		
		try {
			// Tag used to cancel the request
			String tag_json_obj = "json_obj_req";
			// Counted down once the answer is stored or the request fails
			final CountDownLatch requestDone = new CountDownLatch(1);

			// Volley reads getParams when it builds the form-encoded body at send time, so the
			// local database is queried then.
			StringRequest jsonObjReq = new StringRequest(Request.Method.POST, DB_DOWNLOAD_PATH,
					new Response.Listener<String>() {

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
					// Placed after the JSONException catch, so a malformed reply still releases
					// the waiting thread.
					requestDone.countDown();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.d("OutPut", "Error: " + error.getMessage());
					// Errors release the latch with nothing stored and no notice.
					requestDone.countDown();
				}
			}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					// loadQuestionListView runs twice per send, once for this log and once for
					// IdNumber, reading the whole Id column each time.
					Log.d("Output Hindi", Integer.toString(loadQuestionListView()));

					// Sending the last local Id so the server returns only newer questions
					params.put("IdNumber", Integer.toString(loadQuestionListView()));

					return params;
				};
			};

			// Adding request to request queue
			AppController.getInstance()
			.addToRequestQueue(jsonObjReq, tag_json_obj);
			// Waiting for it, so the dialog and flag stay until the questions are stored
			requestDone.await();
		}
		catch (Exception e) {
			// Catches an interrupted await as well as failures while building or queueing the
			// request; either way true is returned and onPostExecute follows.
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		Log.i("LocAndroid Hindi", "Enter in onPostExecute 1 Start");
		
		if(!callInfo) {

			if (pDialog != null) {
				pDialog.dismiss();
				Log.i("LocAndroid Hindi", "Database copied");
			} else {
				Log.i("LocAndroid Hindi", "Database Already...exist");
			}
			
		}
		
		updateProgressStatus = false;
		
		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		Log.i("LocAndroid Hindi", "Enter in doInBackground 1 Finish");
	}

	/**
	 * Only status 200 stores anything: every data entry becomes an UpdateMCQViewHolder, rows go to
	 * addMCQRowHindi, and one notice is posted. A 201 reply matches an empty branch, and every
	 * status updates lastMCQVersionCode. Exceptions are logged here, so the listener still counts
	 * the latch down.
	 */
	private void updateCurrentAffairsMCQ(JSONObject responseInfo) {
		try {
			lastMCQVersionCode = Integer.parseInt(responseInfo.getString("status"));
			Log.i("OutPut Hindi", responseInfo.getString("status"));

			// Creating Arraylist of UpdateMCQViewHolder
			UpdatedMCQList = new ArrayList<UpdateMCQViewHolder>();
			
			if(Integer.parseInt(responseInfo.getString("status")) == 200) {
				
				// Read only on status 200, so a 201 reply needs no count field.
				diffValue = Integer.parseInt(responseInfo.getString("count"));
				
				// Getting Data Array
				JSONArray dataArray = responseInfo.getJSONArray("data");
				// An empty data array gives index -1; the resulting JSONException is caught below
				// and nothing is stored.
				MCQLatestUpdateInfo = dataArray.getJSONObject(dataArray.length() - 1).getString("Question");

				// Id and Month are parsed from strings; one bad value aborts the batch before any
				// row reaches the adapter.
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

				// Rows handed over are the smaller of count and entries. Count 4 with 6 entries
				// passes indexes 0 to 3, and count 6 with 4 entries passes 0 to 3 too.
				int rowCount = Math.min(Integer.parseInt(responseInfo.getString("count")), UpdatedMCQList.size());
				for (int i = 0; i < rowCount; i++) {
					// Loading Current Affairs Questions
					Log.i("OutPut Hindi", Integer.toString(i));
					mCurrentAffairsDBAdapter.addMCQRowHindi(UpdatedMCQList, i);
				}
				// The number shown comes from the count field, and the quoted question comes from
				// the last data entry even if that entry was not handed over.
				sendNotification(
						(diffValue + " New Samanya Gyan Questions Added\n"
								+ MCQLatestUpdateInfo + "..."));
			}
			else if(Integer.parseInt(responseInfo.getString("status")) == 201 && !callInfo) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fetch last Id from the MCQ question table
	private int loadQuestionListView() {

		try {
			
		// Creating ArrayList of the class CurrentAffairsIdListHolder
		CurrentAffairsList = new ArrayList<CurrentAffairsIdListHolder>();

		// Initializing MCQGKDBAdapter
		mMCQDbHelper = new MCQGKDBAdapter(mContext);
		
		// Initializing CurrentAffairsIndiaDBAdapter and Database
		mDbHelper = new CurrentAffairsIndiaDBAdapter(mContext);

		// Creating and opening DataBase
		mDbHelper.createDatabase();
		// The database is opened on each call, and cursor and database are closed before returning
		// when no exception intervenes.
		mDbHelper.open();

        // Fetching MCQ Question Id
		mCursor = mDbHelper.getQuestionMCQListCursorData();

		// Fetching Data from cursor
		mCursor.moveToFirst();
		// Collects the Id of every row in cursor order; the value returned is the last one, which
		// is the largest only if the query sorts by Id ascending.
		while (!mCursor.isAfterLast()) {
			// Inputting Data From Cursor
			CurrentAffairsList.add(new CurrentAffairsIdListHolder(mCursor
					.getInt(mCursor.getColumnIndex("Id"))));
			mCursor.moveToNext();
		}

		// Closing Cursor
		mCursor.close();

		// Closing Database
		mDbHelper.close();
		}
		catch (Exception e) {
			// After a logged failure the method still reads the list; with no Id collected,
			// get(-1) throws IndexOutOfBoundsException out of getParams.
			e.printStackTrace();
		}
		// Returning last Id
		return CurrentAffairsList.get(CurrentAffairsList.size() - 1).getId();
	}
}
