/*
 * Posted after an idle player was replaced and prepared. It sets currentTrack to the tapped
 * position and toggles playback on the UI thread.
 */
package com.miralio.activities;

final class Mp3StartedRunnable implements Runnable {
	
	final Mp3PlayThread thread;
	
	Mp3StartedRunnable(Mp3PlayThread mp3PlayThread){
		thread = mp3PlayThread;
	}
	
	@Override
	public final void run() {
		thread.owner.mp3View.currentTrack = thread.position;
		aveMP3View.togglePlayback(thread.owner.mp3View);
	}

}
