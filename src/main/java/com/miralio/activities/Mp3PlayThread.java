/*
 * Prepares the tapped track on the shared static aveMP3View.mediaPlayer off the UI thread. It then
 * posts a runnable that records the position as currentTrack and toggles playback on the UI
 * thread. The three branches cover no player yet, a playing player and an idle player, and each
 * sets the URL, looping and preparation the same way. The finally block dismisses the progress
 * dialog that the item tap showed.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class Mp3PlayThread extends Thread {
	
	final  Mp3ItemClickListener owner;
	final int position;
	
	Mp3PlayThread(Mp3ItemClickListener mp3ItemClickListener, int arg)	{
		owner = mp3ItemClickListener;
		position = arg;
		
	}
	
	@Override
	public final void run() {
		try {
			String url = owner.mp3View.trackUrls[(position)];
			
			if (aveMP3View.mediaPlayer == null) {
				aveMP3View.mediaPlayer = new MediaPlayer();
				aveMP3View.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				aveMP3View.mediaPlayer.setDataSource(url);
				aveMP3View.mediaPlayer.setLooping(true);
				// prepare blocks until the stream is ready, which is why this work runs on its own
				// thread.
				aveMP3View.mediaPlayer.prepare();
				
				owner.mp3View.runOnUiThread(new Mp3PlayedRunnable(this));
				// The seek bar range is the track duration in milliseconds.
				owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
			}  else if (aveMP3View.mediaPlayer.isPlaying()) {
				// The playing player is stopped before replacePlayer swaps it, so the old track
				// goes silent before the new one loads.
				aveMP3View.mediaPlayer.stop();
				aveMP3View.replacePlayer();
				aveMP3View.mediaPlayer.setDataSource(url);
				aveMP3View.mediaPlayer.setLooping(true);
				aveMP3View.mediaPlayer.prepare();
				owner.mp3View.runOnUiThread(new Mp3SwitchedRunnable(this));
				owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
			} else {
				aveMP3View.replacePlayer();
				aveMP3View.mediaPlayer.setDataSource(url);
				aveMP3View.mediaPlayer.setLooping(true);
				aveMP3View.mediaPlayer.prepare();
				owner.mp3View.runOnUiThread(new Mp3StartedRunnable(this));
				owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
			}
			
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally	{
			if (owner.mp3View.progressDialog != null && owner.mp3View.progressDialog.isShowing())	{
				owner.mp3View.progressDialog.dismiss();
			}
		}
	}
}
