/*
 * Fetches the user's token pair from the server on a background thread, saves it through the
 * application and then closes the screen.
 */
package com.miralio.activities;

import android.os.Bundle;

import com.miralio.MiraLioApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Twitter sign-in: asks the sign-in service for the user's access token, keeps it and returns to
 * the screen, which then reloads.
 */
public class AuthorizationActivity extends AveActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							new URL(MiraLioApplication.serverUrl + "twitter/token").openStream(), MiraLioApplication.utf8Charset));
					// The reply's first line must hold the token and its secret separated by a
					// space; any other reply throws and is only logged.
					String[] token = reader.readLine().trim().split(" ");
					reader.close();
					app.setUserToken(token[0], token[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after a failure too, so the screen never stays open.
				finish();
			}
		}).start();
	}
}
