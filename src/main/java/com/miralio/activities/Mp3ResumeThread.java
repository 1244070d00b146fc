/*
 * Resumes the current track of a Mp3PreviousClickListener's mp3View on a background thread. If the
 * shared static MediaPlayer is playing, it only posts a toggle to the UI thread. Otherwise it
 * replaces the player, loads trackUrls[currentTrack] with looping, prepares synchronously and
 * posts a toggle. Both branches then set the seek bar maximum to the duration. Errors are logged,
 * and finally dismisses the progress dialog if it is showing.
 */
package com.miralio.activities;

import java.io.IOException;

final class Mp3ResumeThread extends Thread {
    final Mp3PreviousClickListener owner;

    Mp3ResumeThread(Mp3PreviousClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        try {

            String currentSourcePath = this.owner.mp3View.trackUrls[this.owner.mp3View.currentTrack];

            // mediaPlayer must already be non-null here, because this thread never creates one.
            if (aveMP3View.mediaPlayer.isPlaying()) {
                this.owner.mp3View.runOnUiThread(new Mp3ResumeUiRunnable(this));
                this.owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
            } else {
                aveMP3View.replacePlayer();
                aveMP3View.mediaPlayer.setDataSource(currentSourcePath);                    //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                aveMP3View.mediaPlayer.setLooping(true);
                aveMP3View.mediaPlayer.prepare();                                    //throws IllegalStateException, IOException
                this.owner.mp3View.runOnUiThread(new Mp3ResumeStartRunnable(this));
                this.owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        } finally {
            if (this.owner.mp3View.progressDialog != null && this.owner.mp3View.progressDialog.isShowing()) {
                this.owner.mp3View.progressDialog.dismiss();
            }
        }
    }
}
