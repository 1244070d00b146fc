/*
 * Posted by Mp3ToggleThread when the player is already playing. It only toggles playback on the UI
 * thread.
 */
package com.miralio.activities;

final class Mp3ToggleRefreshRunnable implements Runnable {
	
	final Mp3ToggleThread thread;
	
	Mp3ToggleRefreshRunnable(Mp3ToggleThread Mp3ToggleThread2){
		thread = Mp3ToggleThread2;
	}
	
	@Override
	public final void run() {
		aveMP3View.togglePlayback(thread.owner.mp3View);
	}

}
