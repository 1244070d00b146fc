package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

final class SeekBarTouchListener implements View.OnTouchListener {
    final aveMP3View player;

    SeekBarTouchListener(aveMP3View ex) {
        super();
        this.player = ex;
    }

    /**
     * Progress is in milliseconds, because the bar's max is the track duration. Returning false
     * lets the bar still track the drag.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SeekBar seekBar2 = (SeekBar)view;
        aveMP3View.mediaPlayer.seekTo(seekBar2.getProgress());
        return false;
    }
}
