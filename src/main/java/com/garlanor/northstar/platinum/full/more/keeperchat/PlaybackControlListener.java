/*
 * Handles taps on the playback screen's three controls by reading and updating the PlayBack
 * activity's shared playState, savedPosition, currentPosition and mediaPlayer fields. Play toggles
 * between pause and resume, or loads the audio first; the other two controls skip ten seconds.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.view.View;

import com.garlanor.northstar.platinum.buffalo.R;

final class PlaybackControlListener implements View.OnClickListener {

      private PlayBack activity;

      PlaybackControlListener(PlayBack activity) {
         this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
         switch (view.getId()) {

            case R.id.play:

               System.gc();

               // playState acts as a state machine: 1 is playing, 3 is paused, and 0 is not yet
               // loaded. Any other value ignores the click.
               if (activity.playState == 1) {
                  // The position is saved before pausing so that the resume branch can seek back
                  // to it.
                  activity.savedPosition = activity.mediaPlayer.getCurrentPosition();
                  activity.mediaPlayer.pause();
                  activity.playState = 3;
                  activity.playButton.setImageResource(R.drawable.play);
               } else if (activity.playState == 3) {
                  // Resumes by starting playback and then seeking to the position saved at pause.
                  activity.mediaPlayer.start();
                  activity.mediaPlayer.seekTo(activity.savedPosition);
                  activity.playState = 1;
                  activity.playButton.setImageResource(R.drawable.pause);
               } else if (activity.playState == 0) {
                  // If loading or starting throws, playState stays 0 and the icon is unchanged,
                  // so the next click retries the load.
                  try {
                     activity.loadAudio();
                     activity.mediaPlayer.start();
                     activity.playState = 1;
                     activity.playButton.setImageResource(R.drawable.pause);
                  } catch (IllegalArgumentException e) {
                     e.printStackTrace();
                  } catch (IllegalStateException e) {
                     e.printStackTrace();
                  }
               }

               System.gc();

               break;

            // Rewinds 10000 ms, but only while playing, and clamps at the start: from 7000 ms,
            // 7000 - 10000 is negative, so it seeks to 0.
            case R.id.rv:

               System.gc();
               if ((activity.mediaPlayer != null) && (activity.playState == 1)) {
                  activity.currentPosition = activity.mediaPlayer.getCurrentPosition();
                  if ((activity.currentPosition - 10000) > 0) {
                     activity.mediaPlayer.seekTo(activity.currentPosition - 10000);
                  } else {
                     activity.mediaPlayer.seekTo(0);
                  }
               }
               break;

            // Skips forward 10000 ms while playing and clamps at the end: at 55000 of 60000 ms,
            // 65000 is not below the duration, so it seeks to 60000.
            case R.id.audio:

               if ((activity.mediaPlayer != null) && (activity.playState == 1)) {
                  activity.currentPosition = activity.mediaPlayer.getCurrentPosition();
                  if ((activity.currentPosition + 10000) < activity.mediaPlayer.getDuration()) {
                     activity.mediaPlayer.seekTo(activity.currentPosition + 10000);
                  } else {
                     activity.mediaPlayer.seekTo(activity.mediaPlayer.getDuration());
                  }
               }
               break;
         }

         // Runs after every case, including ids that match none, re-attaching this listener to the
         // play button and asking the button to redraw.
         activity.playButton.setOnClickListener(this);
         activity.playButton.invalidate();
         System.gc();
      }
   }
