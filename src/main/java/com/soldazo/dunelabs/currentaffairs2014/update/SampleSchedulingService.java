/*
 * Handles an alarm-delivered intent on an IntentService worker thread by posting a study-reminder
 * notification that opens HomeActivity when tapped, then releasing the wake lock that
 * SampleAlarmReceiver held for that intent. Each intent gets a fresh application context and
 * DataBaseUpdateHelper before the notification is sent. Errors while posting are printed and do
 * not stop the release.
 */
package com.soldazo.dunelabs.currentaffairs2014.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.soldazo.dunelabs.currentaffairs2014.R;
import com.soldazo.dunelabs.currentaffairs2014.adapter.CurrentAffairsIndiaDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.adapter.UpdatedQuestionListDBAdapter;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.HomeActivity;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateMCQViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dataholder.UpdateQuestionAndAnswerViewHolder;
import com.soldazo.dunelabs.currentaffairs2014.dbhelper.DataBaseUpdateHelper;
import com.soldazo.dunelabs.currentaffairs2014.receiver.SampleAlarmReceiver;

import java.util.List;

public class SampleSchedulingService extends IntentService {

    public static final String TAG = "Scheduling Demo";
    public static final String URL = "http://www.google.com";
    public static final String SEARCH_STRING = "doodle";

    /**
     * The system creates the service through this no-argument constructor; the name passed up
     * labels the worker thread.
     */
    public SampleSchedulingService()
    {
        super("SchedulingService");
    }
    /**
     * Passed to notify, so each new reminder with this ID replaces the one still shown instead of
     * adding another.
     */
    private int NOTIFICATION_ID_ONE = 1; 
	private int NOTIFICATION_ID_TWO = 2;
    @SuppressWarnings("unused")
	private NotificationManager mNotificationManager;
	private Context mContext;
	@SuppressWarnings("unused")
	private CurrentAffairsIndiaDBAdapter mCurrentAffairsDBAdapter; 
	private UpdatedQuestionListDBAdapter mUpdateQuesDBAdapter; 
	private DataBaseUpdateHelper mDbHelper; 
	@SuppressWarnings("unused")
	private int recordCount = 0;
	@SuppressWarnings("unused")
	private List<UpdateQuestionAndAnswerViewHolder> UpdatedQuestionsList = null;

	private List<UpdateMCQViewHolder> UpdatedMCQList = null;
	@SuppressWarnings("unused")
	private Cursor mCursor = null;
	
	long downloadedAlready = 0;
	private int lastVersionCode = 0; 
	private int newIDValue = 0;

	private int lastMCQVersionCode = 0; 
	private int newMCQIDValue = 0;

    private String DB_DOWNLOAD_PATH = "http://files.example/host/currentaffairsdbUpdated";

    @Override
    protected void onHandleIntent(Intent intent) {
    	
    	mContext = this.getApplicationContext();
    	mDbHelper = new DataBaseUpdateHelper(mContext);
    	
    	// Exceptions from building or posting the notification are caught here so the wake-lock
    	// release after this block is still reached.
    	try {
			sendNotification("Today's Study time ...!!! " , NOTIFICATION_ID_ONE);
		
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        SampleAlarmReceiver.completeWakefulIntent(intent);
    }
    /**
     * Uses msg both as the collapsed content text and as the expanded big-text body, under the
     * app's alert title string.
     */
    private void sendNotification(String msg , int notificaiton_Id) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 and flags 0: tapping launches HomeActivity, and a matching PendingIntent
        // that already exists is reused.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.doodle_alert))
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(msg))
                .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);
        // Pattern in milliseconds: wait 1000, then vibrate for 1000.
        mBuilder.setVibrate(new long[] { 1000, 1000 }); 
        mNotificationManager.notify(notificaiton_Id, mBuilder.build());
    }

}
