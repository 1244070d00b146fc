/*
 * Toggles playback on the player view; Mp3ClickPlayThread posts it after replacing an idle player.
 */
package com.miralio.activities;

final class Mp3ClickNewRunnable implements Runnable {
    final Mp3ClickPlayThread thread;

    Mp3ClickNewRunnable(Mp3ClickPlayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.listener.player);
    }
}
