package com.miralio.activities;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class TvStreamErrorListener implements MediaPlayer.OnErrorListener {
   final aveTvBroadcastView tvBroadcastView;

   TvStreamErrorListener(aveTvBroadcastView fr) {
      tvBroadcastView = fr;
   }

   public final boolean onError(MediaPlayer mp, int what, int extra) {
      mp.stop();
      tvBroadcastView.progressDialog.dismiss();

      Toast.makeText(tvBroadcastView.getApplicationContext(), tvBroadcastView.getResources().getString(R.string.please_check_your_stream_link), Toast.LENGTH_LONG).show();

      tvBroadcastView.finish();
      // Returning false marks the error as not handled, so the platform may also call the
      // completion listener.
      return false;
   }
}
