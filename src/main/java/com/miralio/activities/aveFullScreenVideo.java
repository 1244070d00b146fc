/*
 * Plays the stream or video at the "tvBroadcastLink" of the screen JSON in a landscape VideoView.
 * Error, completion, touch and prepared events go to separate listener classes that each receive
 * this activity. Without a connection, or when setting up the URI throws, it shows a toast and
 * finishes the activity.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import org.json.JSONException;
import org.json.JSONObject;

public class aveFullScreenVideo extends AveActivity {
	private MiraLioApplication miraLioApp;

	VideoView videoView;
	ProgressBar spinner;
	ImageButton playButton;
	public Uri videoUri;

	private String[] videoExtensions = new String[] { "m3u8", "mp4", "3gp",
			"mkv" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_broadcast_view);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		miraLioApp = (MiraLioApplication) getApplication();
		videoView = (VideoView) findViewById(R.id.video_broadcast_view);
		spinner = (ProgressBar) findViewById(R.id.my_spinner);
		playButton = (ImageButton) findViewById(R.id.play_tv);
		// The play button starts hidden and unclickable. Nothing in onCreate shows it again.
		playButton.setClickable(false);
		playButton.setVisibility(View.GONE);

		// The listeners are attached before any URI is set, so failures during loading reach
		// VideoErrorListener.
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));

		if (networkHelper.isConnected()) {
			try {
				currentScreenJson = new JSONObject(getIntent()
						.getStringExtra("jObj"));
			} catch (JSONException e1) {

				e1.printStackTrace();
			}
			String tvBroadcastLink = null;
			try {
				tvBroadcastLink = currentScreenJson
						.getString("tvBroadcastLink");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Boolean isExtensionMatched = false;

			try {
				// When "tvBroadcastLink" was missing, the link is still null, and the exception it
				// causes is caught below, ending in the stream-link toast and finish().
				videoUri = Uri.parse(tvBroadcastLink);
				tvBroadcastLink.split("\\.");
				videoView.setVideoURI(videoUri);

				videoView.requestFocus();
				videoView.setOnPreparedListener(new VideoPreparedListener(this));
				// Forces landscape for playback once the URI has been set without an exception.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


			} catch (Exception ex) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.please_check_your_stream_link),
						Toast.LENGTH_LONG).show();
				this.finish();
			}
		} else {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.please_check_your_internet_connection),
					Toast.LENGTH_LONG).show();
			this.finish();
		}
	}
}
