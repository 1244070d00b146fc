package com.miralio.activities;

/**
 * Posted to the UI thread after a new source is prepared, and starts playback.
 */
final class Mp3NewSourceRunnable implements Runnable {
    final Mp3PlayThread2 thread;

    Mp3NewSourceRunnable(Mp3PlayThread2 ex) {
        this.thread = ex;
    }

    public final void run() {
        aveMP3View.togglePlayback(this.thread.owner.mp3View);
    }
}
