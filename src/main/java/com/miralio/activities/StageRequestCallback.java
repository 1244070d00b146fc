package com.miralio.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class StageRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
		final StageConnectClickListener connectClickListener;
		/**
		 * The trimmed code as typed. It is saved to the application when the download task ends.
		 */
		final String appCode;

		StageRequestCallback(StageConnectClickListener connectClickListener, String appCode) {
			this.connectClickListener = connectClickListener;
			this.appCode = appCode;
		}

		public final void onFailure(Throwable error) {
			super.onFailure(error);
			Toast.makeText(connectClickListener.stageView.context, connectClickListener.stageView.context.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
			connectClickListener.stageView.loginButton.setEnabled(true);
		}

		public final void onFinish() {
			connectClickListener.stageView.loadingDialog.dismiss();
			super.onFinish();
		}

		public final void onStart() {
		}

		public final void onSuccess(String username) {
			// Order matters. Index 0 is the music, 1 is the tab-bar image or "", and 2 is the
			// splash image, matching the three task arguments.
			List<String> urls = new ArrayList<String>();
			if (!username.equals("0")) {
				try {
					final Class<?> nextActivity = Class.forName(MiraLioApplication.activitiesPackage + ".StageSplashActivity");
					final Intent next = new Intent(connectClickListener.stageView, nextActivity);
					final JSONObject liveJson = connectClickListener.stageView.jsonLoader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + username, connectClickListener.stageView.context);

					urls.add(liveJson.getString("splashMusic"));
					// A JSON null comes back from getString as the text "null". That selects the
					// empty placeholder, which the task skips.
					if (liveJson.getString("tabBarBackgroundImageName").equals("null") || liveJson.getString("tabBarBackgroundImageName").equals(null)) {
						urls.add("");
					} else {
						urls.add(liveJson.getJSONObject("tabBarBackgroundImageName").getString("imageURL"));
					}
					// Without a splash image, the flow stops at a warning dialog and downloads
					// nothing. The login button is re-enabled for another try.
					if (liveJson.getString("splashImage").equals("null") || liveJson.getString("splashImage").equals(null)) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(connectClickListener.stageView).setTitle(R.string.app_name)
								.setMessage(connectClickListener.stageView.getResources().getString(R.string.empty_splash_warning)).setCancelable(false)
								.setNeutralButton(connectClickListener.stageView.getResources().getString(R.string.OK), new StageOkClickListener(this)).setIcon(R.drawable.icon);
						alertDialog.show();
						connectClickListener.stageView.loginButton.setEnabled(true);
					} else {
						urls.add(liveJson.getJSONObject("splashImage").getString("imageURL"));
						new StageSplashTask(this, next, liveJson, username).execute(urls.get(0), urls.get(1), urls.get(2));

					}
				} catch (Exception e) {
					// A missing key, malformed JSON or an unknown activity class all end here with
					// the generic error.
					e.printStackTrace();
					Toast.makeText(connectClickListener.stageView.context, connectClickListener.stageView.context.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
					connectClickListener.stageView.loginButton.setEnabled(true);
				}
			} else {
				// A reply of "0" marks a code that was not accepted, so the user is asked to check
				// it.
				connectClickListener.stageView.downloadDialog.dismiss();
				Toast.makeText(connectClickListener.stageView.context, connectClickListener.stageView.context.getResources().getString(R.string.please_check_your_app_code), Toast.LENGTH_LONG).show();
				connectClickListener.stageView.loginButton.setEnabled(true);
			}
		}
	}
