/*
 * Toggles playback on the held Mp3PreviousPlayThread's owner's mp3View when run.
 */
package com.miralio.activities;

final class Mp3RestartRunnable implements Runnable {
    final Mp3PreviousPlayThread thread;

    Mp3RestartRunnable(Mp3PreviousPlayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.owner.mp3View);
    }
}
