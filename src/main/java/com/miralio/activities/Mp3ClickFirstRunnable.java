/*
 * Toggles playback on the player view when run; Mp3ClickPlayThread posts it after first creating
 * the player.
 */
package com.miralio.activities;

final class Mp3ClickFirstRunnable implements Runnable {
    final Mp3ClickPlayThread thread;

    Mp3ClickFirstRunnable(Mp3ClickPlayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.listener.player);
    }
}
