/*
 * Toggles playback on the player view; Mp3ResumeThread posts it when the player is already
 * playing.
 */
package com.miralio.activities;

final class Mp3ResumeUiRunnable implements Runnable {
    final Mp3ResumeThread thread;

    Mp3ResumeUiRunnable(Mp3ResumeThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.owner.mp3View);
    }
}
