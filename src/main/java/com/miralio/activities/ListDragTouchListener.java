package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class ListDragTouchListener implements View.OnTouchListener {
    final aveMainListView list;

    ListDragTouchListener(aveMainListView ex) {
        super();
        this.list = ex;
    }

    // consumes ACTION_MOVE events
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Other actions return false, so taps still reach the list.
        return motionEvent.getAction() == 2;
    }
}
