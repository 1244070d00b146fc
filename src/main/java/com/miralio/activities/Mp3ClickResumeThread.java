/*
 * Resumes the current track of the Mp3NextClickListener's player view on a background thread. If
 * the shared static MediaPlayer is playing, it only posts a toggle to the UI thread. Otherwise it
 * replaces the player, loads trackUrls[currentTrack] with looping, prepares synchronously and
 * posts a toggle. Both branches set the seek bar maximum to the duration. Errors are logged, and
 * finally dismisses the progress dialog if it is showing.
 */
package com.miralio.activities;

import java.io.IOException;

final class Mp3ClickResumeThread extends Thread {
    final Mp3NextClickListener listener;

    Mp3ClickResumeThread(Mp3NextClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {

            String currentSourcePath = this.listener.player.trackUrls[this.listener.player.currentTrack];

            // mediaPlayer must already exist at this point; unlike Mp3ClickPlayThread, this thread
            // never creates it when it is null.
            if (aveMP3View.mediaPlayer.isPlaying()) {
                this.listener.player.runOnUiThread(new Mp3ClickResumeRunnable(this));
                this.listener.player.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
            } else {
                aveMP3View.replacePlayer();
                aveMP3View.mediaPlayer.setDataSource(currentSourcePath);                    //throws IllegalArgumentException, SecurityException,
                aveMP3View.mediaPlayer.setLooping(true);
                aveMP3View.mediaPlayer.prepare();                                    //  IllegalStateException, IOException
                this.listener.player.runOnUiThread(new Mp3ClickResumeStartRunnable(this));
                this.listener.player.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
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
            if (this.listener.player.progressDialog != null && this.listener.player.progressDialog.isShowing()) {
                this.listener.player.progressDialog.dismiss();
            }
        }
    }
}
