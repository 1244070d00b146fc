package com.miralio.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

final class StageSplashTask extends AsyncTask<String, String, String> {
		final StageRequestCallback callback;
		final Intent launchIntent;
		final JSONObject liveJson;
		final String username;

		StageSplashTask(StageRequestCallback callback, Intent launchIntent, JSONObject liveJson, String username) {
			this.callback = callback;
			this.launchIntent = launchIntent;
			this.liveJson = liveJson;
			this.username = username;
		}

		/**
		 * Each argument is a URL, or "" or "null" for a slot to skip. Files are saved in the
		 * application's files path under their last path segment.
		 */
		protected final String doInBackground(String... args) {
			int count;
			int lengthOfFile = 0;
			long total = 0;

			try {
				String encodedName;
				String newURL;
				// Sum up the sizes of all files first so progress covers the whole download
				for (int i = 0; i < args.length; i++) {
					if (!args[i].isEmpty() && !args[i].equals("null")) {
						String[] items = args[i].split("/");
						encodedName = URLEncoder.encode(items[items.length - 1], "UTF-8");
						// Only the last segment is URL-encoded, so "a/My Pic.png" is requested as
						// "a/My+Pic.png" but still saved as "My Pic.png".
						newURL = args[i].replace(items[items.length - 1], encodedName);
						URL url = new URL(newURL);
						URLConnection connection = url.openConnection();
						connection.connect();
						lengthOfFile += connection.getContentLength();
					}
				}

				for (int i = 0; i < args.length; i++) {
					if (!args[i].isEmpty() && !args[i].equals("null")) {
						String[] items = args[i].split("/");
						encodedName = URLEncoder.encode(items[items.length - 1], "UTF-8");
						newURL = args[i].replace(items[items.length - 1], encodedName);
						URL url = new URL(newURL);
						String fileName = items[items.length - 1];
						InputStream input = url.openStream();
						InputStream bis = new BufferedInputStream(input, MiraLioApplication.bufferSize);
						OutputStream output = new FileOutputStream(MiraLioApplication.filesPath + "/" + fileName);
						byte data[] = new byte[1024];
						while ((count = bis.read(data)) != -1) {
							total += count;
							// total runs across all files. With files of 300 and 700 bytes, the
							// percentage reads 30 after the first and 100 at the end. It travels
							// as text and is parsed back in onProgressUpdate.
							publishProgress("" + (int) ((total * 100) / lengthOfFile));
							output.write(data, 0, count);
						}
						output.flush();
						output.close();
						bis.close();
					}
				}
				// The JSON fetched by the callback is passed along as text. The intro and
				// navigation JSON are fetched here, off the UI thread, under the username with
				// their prefixes.
				launchIntent.putExtra("liveObj", liveJson.toString());

				launchIntent.putExtra("introObj",
						callback.connectClickListener.stageView.jsonLoader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "aveIntroMessage_" + username, callback.connectClickListener.stageView.context).toString());

				launchIntent.putExtra(
						"navObj",
						callback.connectClickListener.stageView.jsonLoader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + MiraLioApplication.navigationPrefix + username,
								callback.connectClickListener.stageView.context).toString());
			} catch (Exception e) {
				// Toasts and views may only be touched on the UI thread
				final aveStageView stageView = callback.connectClickListener.stageView;
				stageView.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(stageView.context, stageView.context.getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
						stageView.loginButton.setEnabled(true);
					}
				});
				// A non-null result tells onPostExecute not to launch.
				return e.toString();
			}
			return null;
		}

		protected final void onPostExecute(String error) {
			// The username and code are saved even when a download failed.
			callback.connectClickListener.stageView.app.setUsername(username);
			callback.connectClickListener.stageView.app.setAppCode(callback.appCode);
			if (error == null)
				callback.connectClickListener.stageView.startActivity(launchIntent);
			callback.connectClickListener.stageView.downloadDialog.dismiss();
			callback.connectClickListener.stageView.downloadDialog.setProgress(0);
			callback.connectClickListener.stageView.loginButton.setEnabled(true);
		}

		protected final void onPreExecute() {
			super.onPreExecute();
			// onPreExecute already runs on the UI thread, where runOnUiThread runs the action
			// immediately. The dialog is therefore reset and shown before downloading starts.
			callback.connectClickListener.stageView.runOnUiThread(new ShowProgressRunnable(this));

		}

		protected final void onProgressUpdate(String... progress) {
			callback.connectClickListener.stageView.downloadDialog.setProgress(Integer.parseInt(progress[0]));
		}
	}
