/*
 * On a click, sets the music stream to its maximum volume and moves the view's volume seek bar to
 * that same value.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.view.View;

final class RadioVolumeMaxListener implements View.OnClickListener {
   final aveRadioBroadcastView radioBroadcastView;

   RadioVolumeMaxListener(aveRadioBroadcastView rados) {
      radioBroadcastView = rados;
   }

   public final void onClick(View v) {
      // Flag 0 changes the volume without showing the system volume panel.
      radioBroadcastView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, radioBroadcastView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
      radioBroadcastView.volumeSeekBar.setProgress(radioBroadcastView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
   }
}
