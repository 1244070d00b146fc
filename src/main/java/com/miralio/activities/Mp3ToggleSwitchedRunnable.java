/*
 * Posted by Mp3ToggleThread after an idle player is replaced and prepared. It toggles playback on
 * the UI thread.
 */
package com.miralio.activities;

final class Mp3ToggleSwitchedRunnable implements Runnable {
	
	final Mp3ToggleThread thread;
	
	Mp3ToggleSwitchedRunnable(Mp3ToggleThread Mp3ToggleThread2){
		thread = Mp3ToggleThread2;
	}
	
	@Override
	public final void run() {
		aveMP3View.togglePlayback(thread.owner.mp3View);
	}

}
