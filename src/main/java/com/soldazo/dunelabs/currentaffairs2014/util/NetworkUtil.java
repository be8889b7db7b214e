/*
 * Classifies the active network as none, Wi-Fi or mobile, and turns that into a short message.
 */
package com.soldazo.dunelabs.currentaffairs2014.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is connected, and through what.
 */
public class NetworkUtil {

	public static final int TYPE_NOT_CONNECTED = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;

	/**
	 * 0 with no connection, else TYPE_WIFI or TYPE_MOBILE.
	 */
	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network, or one still connecting, counts as not connected.
		if (activeNetwork == null || !activeNetwork.isConnected()) {
			return TYPE_NOT_CONNECTED;
		}
		// Every connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
	}

	public static String getConnectivityStatusString(Context context) {
		// Any code other than the two connected ones falls through to the not-connected message.
		int status = getConnectivityStatus(context);
		if (status == TYPE_WIFI) {
			return "Wifi enabled";
		} else if (status == TYPE_MOBILE) {
			return "Mobile data enabled";
		}
		return "Not connected to Internet";
	}
}
