/*
 * Reads the ConnectivityManager's active network afresh on every call.
 */
package com.miralio.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection. Built in field initialisers, so the
 * constructor only keeps the Context.
 */
public final class NetworkHelper {
	private final Context context;

	public NetworkHelper(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No manager and no active network both mean not connected, and a network that is still
		// connecting counts as not connected too. Reading the active network needs the
		// ACCESS_NETWORK_STATE permission.
		return info != null && info.isConnected();
	}
}
