/*
 * Runs the login round trip off the UI thread. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground posts the form and sends any failure message to the UI thread as a
 * runnable. onPostExecute closes the dialog and, only on success, records the login and moves on.
 * All screen access goes through clickListener.login.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asks the login address whether the e-mail and password belong to an account of this app. The
 * answer "1" logs the user in and goes on.
 */
final class LoginTask extends AsyncTask<Void, Void, Boolean> {
	final LoginClickListener clickListener;
	final String email;
	final String password;
	ProgressDialog progressDialog;

	LoginTask(LoginClickListener clickListener, String email, String password) {
		this.clickListener = clickListener;
		this.email = email;
		this.password = password;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(clickListener.login, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setMessage(clickListener.login.getResources().getString(R.string.please_wait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... unused) {
		try {
			// Every field is URL-encoded as UTF-8, so a character such as & or = in the password
			// cannot split the form. accountEmail carries the application's username, and key
			// carries the reg_key resource.
			String body = "username=" + URLEncoder.encode(email, MiraLioApplication.utf8Charset)
					+ "&password=" + URLEncoder.encode(password, MiraLioApplication.utf8Charset)
					+ "&accountEmail=" + URLEncoder.encode(MiraLioApplication.getUsername(), MiraLioApplication.utf8Charset)
					+ "&key=" + URLEncoder.encode(clickListener.login.getResources().getString(R.string.reg_key), MiraLioApplication.utf8Charset);
			HttpPost request = new HttpPost(MiraLioApplication.loginProfileUrl);
			request.setEntity(new StringEntity(body, ContentType.APPLICATION_FORM_URLENCODED));
			HttpResponse response = new DefaultHttpClient().execute(request);
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				clickListener.login.runOnUiThread(new CommonErrorRunnable(this));
				return false;
			}
			// Only a body that is exactly "1" after trimming counts as success; any other answer
			// shows the invalid-credential message.
			if (EntityUtils.toString(entity).trim().equals("1"))
				return true;
			clickListener.login.runOnUiThread(new InvalidCredentialRunnable(this));
		} catch (Exception e) {
			// Network and encoding errors end up here and show the common error message instead.
			e.printStackTrace();
			clickListener.login.runOnUiThread(new CommonErrorRunnable(this));
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean loggedIn) {
		// The dialog closes for both results before anything else happens.
		progressDialog.dismiss();
		if (!loggedIn)
			return;
		clickListener.login.app.setUserLoginStatus(clickListener.login, true);
		try {
			clickListener.login.proceed();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// This already runs on the UI thread, so the error runnable is run directly instead of
			// being posted.
			new CommonErrorRunnable(this).run();
		}
	}
}
