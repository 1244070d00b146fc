/*
 * Passes the seek bar's position unchanged to the music stream as its volume index.
 */
package com.miralio.activities;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
   final aveRadioBroadcastView radioBroadcastView;

   VolumeSeekListener(aveRadioBroadcastView rados) {
      radioBroadcastView = rados;
   }

   /**
    * fromUser is not checked, so programmatic setProgress calls on this bar, such as those made by
    * the max and mute buttons, also set the volume here.
    */
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      radioBroadcastView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
   }

   public final void onStartTrackingTouch(SeekBar seekBar) {

   }

   public final void onStopTrackingTouch(SeekBar seekBar) {


   }
}
