/*
 * Responds to connectivity broadcasts by starting a silent refresh of the downloaded database and
 * the English and Hindi server sync, throttled by a seconds timestamp in the "timeValue"
 * preferences. The work is posted five seconds after the broadcast, and the timestamp is saved
 * just before the three tasks start.
 */
package com.soldazo.dunelabs.currentaffairs2014.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.soldazo.dunelabs.currentaffairs2014.dashboard.DownloadNewDatabase;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.ServerSyncUpdateEng;
import com.soldazo.dunelabs.currentaffairs2014.dashboard.ServerSyncUpdateHindi;
import com.soldazo.dunelabs.currentaffairs2014.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

	
	private long timeStampStored = 0;
	private long currentSystemTime = 0;
	private long diffTimeValue = 0;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		// Only the not-connected status stops here; any other status counts as online.
		int status = NetworkUtil.getConnectivityStatus(context);
		
	    if(status == NetworkUtil.TYPE_NOT_CONNECTED){
	       return;
	    }
	    else
	    {
	    	SharedPreferences prefs = context.getSharedPreferences("timeValue",	Context.MODE_PRIVATE);
	    	timeStampStored = prefs.getLong("TimeStampValue", 0);
	    	
	    	currentSystemTime =  System.currentTimeMillis()/1000;
	    	// Seconds since the last saved run; for example, a stored 1000 and a current 1950 give
	    	// 950, which passes the check below.
	    	diffTimeValue =  currentSystemTime - timeStampStored;
	    	
	    	// Act at most once every 15 minutes
	    	if(timeStampStored == 0 || diffTimeValue > 900)
	    	{
	    		
	
	    		// Created on the broadcast's main thread, so the delayed runnable also runs there
	    		// after 5000 ms.
	    		final Handler handler = new Handler();
	    	    handler.postDelayed(new Runnable() {
	    	        @Override
	    	        public void run() {
	    	        	SharedPreferences.Editor editor = context.getSharedPreferences("timeValue", Context.MODE_PRIVATE).edit();
						
						// Saves the time read when the broadcast arrived, not the time the
						// runnable runs; commit writes synchronously before the tasks start.
						editor.putLong("TimeStampValue", currentSystemTime);
						editor.commit();
						
						
						NetworkUtil.getConnectivityStatusString(context);
						// Silent update: no progress dialogs
						new DownloadNewDatabase(context, true).execute();
						new ServerSyncUpdateEng(context, true).execute();
						new ServerSyncUpdateHindi(context, true).execute();
	    	        	
	    	        }
	    	    }, 5000);
	    	
	    	}
	    }
	    
	}
}
