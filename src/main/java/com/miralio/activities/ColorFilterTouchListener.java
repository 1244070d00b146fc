package com.miralio.activities;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public final class ColorFilterTouchListener implements View.OnTouchListener {
    final aveMP3View player;
    final ImageButton button;

    public ColorFilterTouchListener(aveMP3View view, ImageButton button) {
        this.player = view;
        this.button = button;
    }

    // tints the button while it is pressed
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A press applies a grey tint. On release, alpha 0 clears the tint.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.setColorFilter(Color.argb(155, 185, 185, 185));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.button.setColorFilter(Color.argb(0, 185, 185, 185));
        }

        // Returning false keeps the button's normal click handling.
        return false;
    }
}
