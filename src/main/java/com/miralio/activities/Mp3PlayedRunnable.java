/*
 * Runs on the UI thread after a new player has been prepared. It records the tapped position as
 * currentTrack and then toggles playback.
 */
package com.miralio.activities;

final class Mp3PlayedRunnable implements Runnable {
	
	final Mp3PlayThread thread;
	
	Mp3PlayedRunnable(Mp3PlayThread mp3PlayThread){
		thread = mp3PlayThread;
	}
	
	@Override
	public final void run() {
		thread.owner.mp3View.currentTrack = thread.position;
		aveMP3View.togglePlayback(thread.owner.mp3View);
	}

}
