/*
 * Toggles playback on the mp3View of the owner of the Mp3PreviousPlayThread it holds, when run.
 */
package com.miralio.activities;

final class Mp3FirstStartRunnable implements Runnable {
    final Mp3PreviousPlayThread thread;

    Mp3FirstStartRunnable(Mp3PreviousPlayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.owner.mp3View);
    }
}
