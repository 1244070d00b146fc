/*
 * Loads or toggles the current track for the play button off the UI thread, using the shared
 * static aveMP3View.mediaPlayer. With no player it creates one and prepares currentTrack. With a
 * playing player it loads nothing and only posts a toggle. With an idle player it replaces the
 * player and prepares currentTrack. Its runnables leave currentTrack alone, because the click
 * listener set it before starting the thread. The finally block dismisses the progress dialog.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class Mp3ToggleThread extends Thread {
	
	final  Mp3PlayClickListener owner;
	
	Mp3ToggleThread(Mp3PlayClickListener Mp3NextClickListener){
		owner = Mp3NextClickListener;
	}
	
	@Override
	public final void run() {
	
		try {
			
			String url = owner.mp3View.trackUrls[(owner.mp3View.currentTrack)];
		
			if (aveMP3View.mediaPlayer == null) {
				aveMP3View.mediaPlayer = new MediaPlayer();
				aveMP3View.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				aveMP3View.mediaPlayer.setDataSource(url);
				aveMP3View.mediaPlayer.setLooping(true);
				aveMP3View.mediaPlayer.prepare();
				owner.mp3View.runOnUiThread(new Mp3ToggleStartedRunnable(this));
				owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
			} else if (aveMP3View.mediaPlayer.isPlaying()) {
				    owner.mp3View.runOnUiThread(new Mp3ToggleRefreshRunnable(this));
				    owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
			} else {
				  aveMP3View.replacePlayer();
				  aveMP3View.mediaPlayer.setDataSource(url);
				  aveMP3View.mediaPlayer.setLooping(true);
				  aveMP3View.mediaPlayer.prepare();
				  owner.mp3View.runOnUiThread(new Mp3ToggleSwitchedRunnable(this));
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
		} finally{
			if(owner.mp3View.progressDialog != null && owner.mp3View.progressDialog.isShowing()){
				owner.mp3View.progressDialog.dismiss();
			}
		}
	}

}
