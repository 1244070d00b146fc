/*
 * Receives Facebook SDK session state changes for the login screen and only logs whether the
 * session opened or closed. Other states and the exception argument are ignored.
 */
package com.miralio.activities;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
	
	final UserLogin login;
	
	FacebookSessionCallback(UserLogin login) {
		this.login = login;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		
		if (state.isOpened()) {
			//Facebook oturumu açıldı.
			Log.d("UserLogin", "Facebook session opened.");
		}
		else if (state.isClosed()) {
			//Facebook oturumu kapatıldı.
			Log.d("UserLogin", "Facebook session closed.");
		}
	

	}

}
