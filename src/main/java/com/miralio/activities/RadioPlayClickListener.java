package com.miralio.activities;

import android.view.View;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class RadioPlayClickListener implements View.OnClickListener {
   final aveRadioBroadcastView radioBroadcastView;

   RadioPlayClickListener(aveRadioBroadcastView rados) {
      radioBroadcastView = rados;
   }

   public final void onClick(View v) {
      // Before the stream is prepared, or after an error has reset it, a tap starts nothing. It
      // closes the dialog, restores the play icon and repeats the unsupported-format message.
      if (aveRadioBroadcastView.prepared) {
         if (aveRadioBroadcastView.mediaPlayer.isPlaying()) {
            aveRadioBroadcastView.mediaPlayer.pause();
            radioBroadcastView.playButton.setImageResource(R.drawable.stream_play_128);
         } else {
            aveRadioBroadcastView.mediaPlayer.start();
            radioBroadcastView.playButton.setImageResource(R.drawable.stream_pause_128);
         }
      } else {
         radioBroadcastView.progressDialog.dismiss();
         radioBroadcastView.playButton.setImageResource(R.drawable.stream_play_128);
         Toast.makeText(radioBroadcastView.getApplicationContext(), radioBroadcastView.getResources().getString(R.string.device_not_supporting_this_format), Toast.LENGTH_LONG).show();
      }
   }
}
