/*
 * Each run obtains one blank message from the player's progressHandler and sends it back to that
 * handler, which does all the work.
 */
package com.miralio.activities;

final class ProgressPollRunnable implements Runnable {
    final aveMP3View player;

    ProgressPollRunnable(aveMP3View player) {
        this.player = player;
    }

    public final void run() {
        this.player.progressHandler.sendMessage(this.player.progressHandler.obtainMessage());
    }
}
