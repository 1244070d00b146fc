/*
 * Once the video is prepared, it closes the progress dialog, hides the spinner and starts
 * playback, so playback begins only after preparation finishes.
 */
package com.miralio.activities;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final  aveFullScreenVideo videoView;
	VideoPreparedListener(aveFullScreenVideo videoView)	{
			this.videoView = videoView;			
	}
	
	@Override
	public final void onPrepared(MediaPlayer player) {
		videoView.progressDialog.dismiss();
		videoView.spinner.setVisibility(View.GONE);
		videoView.videoView.start();
	}

}
