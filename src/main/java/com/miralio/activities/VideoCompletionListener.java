/*
 * Hides the video screen's loading spinner when playback reaches the end. The player and the
 * screen are left as they are.
 */
package com.miralio.activities;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final aveFullScreenVideo videoView;
	VideoCompletionListener(aveFullScreenVideo videoView) {
		this.videoView = videoView;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		videoView.spinner.setVisibility(View.GONE);
	}

}
