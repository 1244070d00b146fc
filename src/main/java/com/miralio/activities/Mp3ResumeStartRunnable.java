/*
 * Toggles playback on the player view; Mp3ResumeThread posts it after reloading an idle player.
 */
package com.miralio.activities;

final class Mp3ResumeStartRunnable implements Runnable {
    final Mp3ResumeThread thread;

    Mp3ResumeStartRunnable(Mp3ResumeThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.owner.mp3View);
    }
}
