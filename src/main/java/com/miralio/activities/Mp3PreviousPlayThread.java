/*
 * The previous-button listener starts this thread to point the shared static MediaPlayer at
 * trackUrls[currentTrack] and prepare it. The three paths differ in how the player is obtained and
 * in which runnable is posted afterwards. The first use creates the player and posts
 * Mp3FirstStartRunnable. A playing player is stopped, replaced and followed by Mp3RestartRunnable.
 * An idle player is only replaced and followed by Mp3NewSourceRunnable. Every path then sets the
 * seek bar's maximum to the track length.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background thread that loads the track at mp3View.currentTrack into the shared static player,
 * then hands the start of playback to the UI thread.
 */
final class Mp3PreviousPlayThread extends Thread {
    /**
     * Gives access to the MP3 screen through owner.mp3View.
     */
    final Mp3PreviousClickListener owner;

    Mp3PreviousPlayThread(Mp3PreviousClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        try {

            // currentTrack must already be a valid index into trackUrls. The path is read once,
            // before any player is touched.
            String currentSourcePath = this.owner.mp3View.trackUrls[this.owner.mp3View.currentTrack];

            // The music stream type is set only on this creation path.
            if(aveMP3View.mediaPlayer == null) {
                aveMP3View.mediaPlayer = new MediaPlayer();
                aveMP3View.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                aveMP3View.mediaPlayer.setDataSource(currentSourcePath);                    //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                aveMP3View.mediaPlayer.setLooping(true);
                aveMP3View.mediaPlayer.prepare();                                    //throws IllegalStateException, IOException
                this.owner.mp3View.runOnUiThread(new Mp3FirstStartRunnable(this));
                // getDuration gives milliseconds, so a three-minute track sets the maximum to
                // 180000.
                this.owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
            } else {
                if(aveMP3View.mediaPlayer.isPlaying()) {
                    // The playing player is stopped before it is replaced, so the old track does
                    // not keep sounding under the new one.
                    aveMP3View.mediaPlayer.stop();
                    aveMP3View.replacePlayer();
                    aveMP3View.mediaPlayer.setDataSource(currentSourcePath);        //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                    // Looping is set before prepare, so the track repeats until the next switch.
                    aveMP3View.mediaPlayer.setLooping(true);
                    // prepare() blocks until the source is ready, which is why this work runs off
                    // the UI thread.
                    aveMP3View.mediaPlayer.prepare();                            //throws IllegalStateException, IOException
                    // Playback is started on the UI thread only after prepare has returned.
                    this.owner.mp3View.runOnUiThread(new Mp3RestartRunnable(this));
                    this.owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
                } else {
                    // A paused or stopped player is replaced without calling stop first.
                    aveMP3View.replacePlayer();
                    aveMP3View.mediaPlayer.setDataSource(currentSourcePath);        //throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
                    aveMP3View.mediaPlayer.setLooping(true);
                    aveMP3View.mediaPlayer.prepare();                            //throws IllegalStateException, IOException
                    this.owner.mp3View.runOnUiThread(new Mp3NewSourceRunnable(this));
                    this.owner.mp3View.seekBar.setMax(aveMP3View.mediaPlayer.getDuration());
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
            // Runs whether loading succeeded or threw, so the loading dialog always closes.
            if (this.owner.mp3View.progressDialog != null && this.owner.mp3View.progressDialog.isShowing()) {
                this.owner.mp3View.progressDialog.dismiss();
            }
        }
}
}
