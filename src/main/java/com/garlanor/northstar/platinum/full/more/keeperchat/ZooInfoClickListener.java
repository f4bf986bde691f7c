/*
 * Opens ZooInfoTabActivity on its first tab when clicked, launching it from the PlayBack activity.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class ZooInfoClickListener implements View.OnClickListener {
      private PlayBack activity;

      ZooInfoClickListener(PlayBack activity) {
         this.activity = activity;
      }

      @Override
      public final void onClick(View view) {

         // defaultTab is a static field set before the launch, so it is already in place when the
         // screen starts.
         ZooInfoTabActivity.defaultTab = 0;

         Intent intent = new Intent(activity, ZooInfoTabActivity.class);
         // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and finishes the
         // activities above it.
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         activity.startActivity(intent);

         System.gc();
      }
}
