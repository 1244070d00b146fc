/*
 * Toggles playback on the player view; Mp3ClickPlayThread posts it after stopping and replacing a
 * playing track.
 */
package com.miralio.activities;

final class Mp3ClickReplaceRunnable implements Runnable {
    final Mp3ClickPlayThread thread;

    Mp3ClickReplaceRunnable(Mp3ClickPlayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.listener.player);
    }
}
