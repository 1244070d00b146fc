package com.miralio.activities;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class RadioErrorListener implements MediaPlayer.OnErrorListener {
   final aveRadioBroadcastView radioBroadcastView;

   RadioErrorListener(aveRadioBroadcastView rados) {
      radioBroadcastView = rados;
   }

   public final boolean onError(MediaPlayer mp, int what, int extra) {
      radioBroadcastView.progressDialog.dismiss();
      mp.stop();
      mp.reset();
      // With the static flag cleared, the play button shows the unsupported-format message instead
      // of touching the reset player.
      aveRadioBroadcastView.prepared = false;
      Toast.makeText(radioBroadcastView.getApplicationContext(), radioBroadcastView.getResources().getString(R.string.device_not_supporting_this_format), Toast.LENGTH_LONG).show();
      return false;
   }
}
