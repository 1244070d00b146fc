/*
 * Returns true only for move events, so the view's own onTouchEvent never receives drags; every
 * other event passes through.
 */
package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class ListMoveTouchListener implements View.OnTouchListener {
    final aveMainListView list;

    ListMoveTouchListener(aveMainListView list) {
        this.list = list;
    }

    // consumes ACTION_MOVE events
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
