/*
 * Toggles playback on the player view; Mp3ClickResumeThread posts it when the player is already
 * playing.
 */
package com.miralio.activities;

final class Mp3ClickResumeRunnable implements Runnable {
    final Mp3ClickResumeThread thread;

    Mp3ClickResumeRunnable(Mp3ClickResumeThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.listener.player);
    }
}
