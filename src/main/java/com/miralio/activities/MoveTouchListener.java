/*
 * Returns true only for move events on the MP3 view, so the target view never handles drags; other
 * events pass on.
 */
package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements View.OnTouchListener {
    final aveMP3View player;

    MoveTouchListener(aveMP3View player) {
        this.player = player;
    }

    // consumes ACTION_MOVE events
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
