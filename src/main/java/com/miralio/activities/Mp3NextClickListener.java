/*
 * Works on the MP3 screen's shared static mediaPlayer, its currentTrack index and its progress
 * dialog. Loading is left to Mp3ClickPlayThread or Mp3ClickResumeThread while the dialog shows.
 * Each branch attaches its own cancel listener to the dialog before its thread starts.
 */
package com.miralio.activities;

import android.view.View;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

/**
 * Next button handler. It advances to the next track if one is playing, starts at the first track
 * if none is chosen, and otherwise plays directly.
 */
final class Mp3NextClickListener implements View.OnClickListener {
    final aveMP3View player;

    Mp3NextClickListener(aveMP3View player) {
        this.player = player;
    }

    public final void onClick(View view) {
        // With no tracks, only a toast is shown and nothing else runs.
        if(!player.hasTracks){
            Toast.makeText(player.context, player.context.getResources().getString(R.string.empty_mp3_list), Toast.LENGTH_LONG).show();
            return;
        }

        if(aveMP3View.mediaPlayer != null && this.player.currentTrack >= 0 && this.player.currentTrack < this.player.trackTitles.length) {
            // A player that exists but is not playing keeps its index, so the same track is loaded
            // again below.
            if(aveMP3View.mediaPlayer.isPlaying()) {
                aveMP3View.mediaPlayer.stop();

                // playState is set to STOPPED only on this path, where playback was actually
                // stopped.
                player.playState = PlayState.STOPPED;
                // Wraps to the first track after the last. For example, with 3 titles index 2
                // becomes 0.
                if(player.currentTrack == player.trackTitles.length - 1) {
                    player.currentTrack = 0;
                } else {
                    ++player.currentTrack;
                }
            }

            // A null URL disables the button instead of showing the dialog, and starts no load
            // thread.
            if(this.player.trackUrls[this.player.currentTrack] != null) {
                this.player.progressDialog.show();
                this.player.progressDialog.setCanceledOnTouchOutside(true);
                this.player.progressDialog.setOnCancelListener(new PlayCancelListener(this));
                new Mp3ClickPlayThread(this).start();
            }else {
                view.setEnabled(false);
            }

        } else if(aveMP3View.mediaPlayer != null && this.player.currentTrack < 0) {
            // A negative index means no track is chosen yet, so loading starts at the first one.
            this.player.currentTrack = 0;

            if(this.player.trackUrls[this.player.currentTrack] != null){
                this.player.progressDialog.show();
                this.player.progressDialog.setCanceledOnTouchOutside(true);
                this.player.progressDialog.setOnCancelListener(new ClickCancelListener(this));
                new Mp3ClickResumeThread(this).start();
            }else {
                view.setEnabled(false);
            }
        }else {
            // Reached when the player is null or the index is past the end, and starts without
            // loading.
            aveMP3View.togglePlayback(this.player);
        }
    }
}
