/*
 * When the media player is prepared, dismisses the TV view's progress dialog and hides its spinner
 * without starting playback.
 */
package com.miralio.activities;

import android.media.MediaPlayer;
import android.view.View;

final class TvPreparedListener implements MediaPlayer.OnPreparedListener {
   final aveTvBroadcastView tvBroadcastView;

   TvPreparedListener(aveTvBroadcastView fr) {
      tvBroadcastView = fr;
   }

   public final void onPrepared(MediaPlayer mp) {
      tvBroadcastView.progressDialog.dismiss();
      tvBroadcastView.spinner.setVisibility(View.GONE);
   }
}
