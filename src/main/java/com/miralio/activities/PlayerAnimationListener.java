/*
 * Restarts the player's slideAnimation on playText each time the animation it listens to ends or
 * repeats. If it is the listener of slideAnimation itself, the slide keeps looping.
 */
package com.miralio.activities;

import android.view.animation.Animation;

final class PlayerAnimationListener implements Animation.AnimationListener {
    final aveMP3View player;

    PlayerAnimationListener(aveMP3View player) {
        this.player = player;
    }

    public final void onAnimationEnd(Animation animation) {
        this.player.playText.startAnimation(this.player.slideAnimation);
    }

    public final void onAnimationRepeat(Animation animation) {
        this.player.playText.startAnimation(this.player.slideAnimation);
    }

    public final void onAnimationStart(Animation animation) {
    }
}
