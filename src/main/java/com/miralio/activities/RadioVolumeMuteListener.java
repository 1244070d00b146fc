/*
 * On a click, sets the music stream volume to 0 and resets the view's volume seek bar to 0 so the
 * bar shows the mute.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.view.View;

final class RadioVolumeMuteListener implements View.OnClickListener {
   final aveRadioBroadcastView radioBroadcastView;

   RadioVolumeMuteListener(aveRadioBroadcastView rados) {
      radioBroadcastView = rados;
   }

   public final void onClick(View v) {
      radioBroadcastView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
      radioBroadcastView.volumeSeekBar.setProgress(0);
   }
}
