package com.miralio.activities;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public final class ColorFilterTouchListener implements View.OnTouchListener {
    final aveMP3View player;
    final ImageButton button;

    public ColorFilterTouchListener(aveMP3View view, ImageButton button) {
        super();
        this.player = view;
        this.button = button;
    }

    // tints the button while it is pressed
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN and applies a grey tint. 1 is ACTION_UP, where alpha 0 clears the tint.
        if (motionEvent.getAction() == 0) {
            this.button.setColorFilter(Color.argb(155, 185, 185, 185));
        } else if (motionEvent.getAction() == 1) {
            this.button.setColorFilter(Color.argb(0, 185, 185, 185));
        }

        // Returning false keeps the button's normal click handling.
        return false;
    }
}
