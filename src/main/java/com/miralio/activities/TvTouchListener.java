package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class TvTouchListener implements View.OnTouchListener {
   final aveTvBroadcastView tvBroadcastView;

   TvTouchListener(aveTvBroadcastView fr) {
      tvBroadcastView = fr;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      boolean handled = true;
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            tvBroadcastView.videoView.requestFocus();

            if (tvBroadcastView.videoView.isPlaying()) {
               // stopPlayback releases the stream rather than pausing it, which is why resuming
               // sets the URI again and reconnects.
               tvBroadcastView.videoView.stopPlayback();
               tvBroadcastView.playButton.setVisibility(View.VISIBLE);
            } else {
               tvBroadcastView.playButton.setVisibility(View.GONE);
               tvBroadcastView.spinner.setVisibility(View.VISIBLE);
               tvBroadcastView.videoView.setVideoURI(tvBroadcastView.streamUri);
               tvBroadcastView.videoView.start();
            }

            break;

         case MotionEvent.ACTION_MOVE:
            // Move and up are reported unhandled so the view can still process them.
            handled = false;
            break;

         case MotionEvent.ACTION_UP:
            handled = false;
            break;
      }
      return handled;
   }
}
