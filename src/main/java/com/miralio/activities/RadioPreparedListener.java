package com.miralio.activities;

import android.media.MediaPlayer;

import com.miralio.mobi6277490940.R;

final class RadioPreparedListener implements MediaPlayer.OnPreparedListener {
   final aveRadioBroadcastView radioBroadcastView;

   RadioPreparedListener(aveRadioBroadcastView rados) {
      radioBroadcastView = rados;
   }

   public final void onPrepared(final MediaPlayer mp) {
      // When MediaPlayer is ready for playback, change the button's state to
      // Active and start the MediaPlayer
      radioBroadcastView.progressDialog.dismiss();
      mp.start();
      aveRadioBroadcastView.prepared = true;

      radioBroadcastView.playButton.setImageResource(R.drawable.stream_pause_128);
   }
}
