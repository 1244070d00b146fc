/*
 * Posted by Mp3ToggleThread after a new player is created and prepared. It toggles playback on the
 * UI thread.
 */
package com.miralio.activities;

final class Mp3ToggleStartedRunnable implements Runnable {
	
	final Mp3ToggleThread thread;
	
	Mp3ToggleStartedRunnable(Mp3ToggleThread Mp3ToggleThread2){
		thread = Mp3ToggleThread2;
	}
	
	@Override
	public final void run() {
		aveMP3View.togglePlayback(thread.owner.mp3View);
	}
}
