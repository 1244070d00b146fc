/*
 * Toggles playback on the mp3View reached through the held Mp3PreviousPlayThread's owner, when
 * run.
 */
package com.miralio.activities;

final class Mp3NewSourceRunnable implements Runnable {
    final Mp3PreviousPlayThread thread;

    Mp3NewSourceRunnable(Mp3PreviousPlayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.owner.mp3View);
    }
}
