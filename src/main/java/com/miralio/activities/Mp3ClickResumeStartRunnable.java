/*
 * Toggles playback on the player view; Mp3ClickResumeThread posts it after reloading an idle
 * player.
 */
package com.miralio.activities;

final class Mp3ClickResumeStartRunnable implements Runnable {
    final Mp3ClickResumeThread thread;

    Mp3ClickResumeStartRunnable(Mp3ClickResumeThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.listener.player);
    }
}
