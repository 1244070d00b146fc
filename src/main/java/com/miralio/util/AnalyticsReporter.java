/*
 * Sends one form-encoded POST, built from name and value pairs, to the address the caller gives,
 * on a new thread for each call. register and sendUserData only choose the pair names. post
 * encodes the values with the app's UTF-8 charset, writes the body and waits for the response, and
 * nothing is handed back to the caller.
 */
package com.miralio.util;

import android.content.Context;
import android.util.Log;

import com.miralio.MiraLioApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the session start and stage logins to the analytics address it is given. The post runs
 * on its own thread and a failure is only logged.
 */
public final class AnalyticsReporter {

	private AnalyticsReporter() {
	}

	public static void register(Context context, String username, String deviceId, String versionCode, String appVersion,
			String lang, String latitude, String longitude, String deviceModel, String registrationId, String url) {
		post(url, "username", username, "deviceId", deviceId, "osVersion", versionCode, "appVersion", appVersion,
				"lang", lang, "latitude", latitude, "longitude", longitude, "deviceModel", deviceModel,
				"registrationId", registrationId);
	}

	public static void sendUserData(Context context, String ipAddress, String deviceId, String deviceModel,
			String registrationId, String username, String url) {
		post(url, "ipAddress", ipAddress, "deviceId", deviceId, "deviceModel", deviceModel,
				"registrationId", registrationId, "username", username);
	}

	private static void post(final String url, final String... pairs) {
		new Thread(new Runnable() {
			public void run() {
				try {
					StringBuilder body = new StringBuilder();
					// pairs alternates names and values, and names go in unencoded; a null value
					// is sent as the text null because String.valueOf is given an Object.
					for (int i = 0; i < pairs.length; i += 2) {
						if (body.length() > 0)
							body.append('&');
						body.append(pairs[i]).append('=').append(URLEncoder.encode(String.valueOf(pairs[i + 1]), MiraLioApplication.utf8Charset));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(5000);
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes(MiraLioApplication.utf8Charset));
					out.close();
					// Reading the response code completes the exchange. The status itself is not
					// looked at, so only exceptions reach the log.
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					Log.w("AnalyticsReporter", "Report not sent: " + e);
				}
			}
		}).start();
	}
}
