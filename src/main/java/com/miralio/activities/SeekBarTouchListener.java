/*
 * Seeks the shared MediaPlayer to the bar's current progress, in milliseconds, on each touch
 * event. Returning false lets the SeekBar still handle the touch itself.
 */
package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

final class SeekBarTouchListener implements View.OnTouchListener {
    final aveMP3View player;

    SeekBarTouchListener(aveMP3View player) {
        this.player = player;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SeekBar seekBar = (SeekBar) view;
        aveMP3View.mediaPlayer.seekTo(seekBar.getProgress());
        return false;
    }
}
