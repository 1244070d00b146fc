/*
 * Posted after a playing track was stopped and the new one prepared. It sets currentTrack to the
 * tapped position and toggles playback.
 */
package com.miralio.activities;

final class Mp3SwitchedRunnable implements Runnable {
	
	final Mp3PlayThread thread;
	
	Mp3SwitchedRunnable(Mp3PlayThread mp3PlayThread){
		thread = mp3PlayThread;
	}
	
	@Override
	public final void run() {
		thread.owner.mp3View.currentTrack = thread.position;
		aveMP3View.togglePlayback(thread.owner.mp3View);
	}

}
