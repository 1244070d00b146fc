/*
 * Loads the current track into aveMP3View's static MediaPlayer on a background thread and hands
 * the start to the UI thread. It takes the URL at currentTrack from trackUrls. It then creates the
 * player on first use or swaps it through replacePlayer, sets the source, turns on looping and
 * prepares synchronously, so the loading wait stays off the UI thread. Each branch posts a
 * Runnable that calls togglePlayback and sets the seek bar maximum to the duration. Errors are
 * only logged, and finally dismisses the progress dialog if it is showing.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class Mp3ClickPlayThread extends Thread {
    final Mp3NextClickListener listener;

    Mp3ClickPlayThread(Mp3NextClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {

            // currentTrack must be a valid index into trackUrls; an out-of-range value throws an
            // exception that none of the catch clauses handle.
            String currentSourcePath = this.listener.player.trackUrls[this.listener.player.currentTrack];
            // The player is static, so this null check is what makes only the first load create
            // it.
            if(aveMP3View.mediaPlayer == null) {
                aveMP3View.mediaPlayer = new MediaPlayer();
                aveMP3View.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                aveMP3View.mediaPlayer.setDataSource(currentSourcePath);                    //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                aveMP3View.mediaPlayer.setLooping(true);
                aveMP3View.mediaPlayer.prepare();                                    //throws IllegalStateException, IOException
                this.listener.player.runOnUiThread(new Mp3ClickFirstRunnable(this));
                // getDuration is read after prepare and is in milliseconds, the same units
                // SeekBarTouchListener passes to seekTo.
                this.listener.player.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
            } else {
                // A playing player is stopped before it is replaced; an idle one is replaced at
                // once.
                if(aveMP3View.mediaPlayer.isPlaying()) {
                    aveMP3View.mediaPlayer.stop();
                    aveMP3View.replacePlayer();
                    aveMP3View.mediaPlayer.setDataSource(currentSourcePath);        //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                    aveMP3View.mediaPlayer.setLooping(true);
                    aveMP3View.mediaPlayer.prepare();                            //throws IllegalStateException, IOException
                    this.listener.player.runOnUiThread(new Mp3ClickReplaceRunnable(this));
                    this.listener.player.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
                } else {
                    aveMP3View.replacePlayer();
                    aveMP3View.mediaPlayer.setDataSource(currentSourcePath);        //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                    aveMP3View.mediaPlayer.setLooping(true);
                    aveMP3View.mediaPlayer.prepare();                            //throws IllegalStateException, IOException
                    this.listener.player.runOnUiThread(new Mp3ClickNewRunnable(this));
                    this.listener.player.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
                }
            }

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e4) {
            e4.printStackTrace();
        } catch (IllegalStateException e5) {
            e5.printStackTrace();
        } catch (IOException e6) {
            e6.printStackTrace();
        } finally {
            if (this.listener.player.progressDialog != null && this.listener.player.progressDialog.isShowing()) {
                this.listener.player.progressDialog.dismiss();
            }
        }
}
}
