/*
 * Sets the music stream volume from the seek bar's progress through the PlayBack activity's
 * AudioManager.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

   private PlayBack activity;

   VolumeSeekListener(PlayBack activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress is used unchanged as the volume index, and FLAG_SHOW_UI shows the system volume
      // panel.
      activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
