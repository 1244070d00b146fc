/*
 * On a playback error it stops the player, closes the progress dialog, shows a toast asking the
 * user to check the stream link, and finishes the screen.
 */
package com.miralio.activities;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	final  aveFullScreenVideo videoView;
	 VideoErrorListener(aveFullScreenVideo videoView)	{
		this.videoView = videoView;
	}
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		mp.stop();
		videoView.progressDialog.dismiss();
		Toast.makeText(videoView.getApplicationContext(), videoView.getResources().getString(R.string.please_check_your_stream_link), Toast.LENGTH_LONG).show();
		videoView.finish();
		// Returning false means the player also reports completion to its completion listener.
		return false;
	}

}
