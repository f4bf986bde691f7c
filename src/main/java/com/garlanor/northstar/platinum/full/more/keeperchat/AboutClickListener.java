/*
 * Opens the AboutNorthStar screen whenever a view wired to this listener is clicked, launching it
 * from the PlayBack activity it holds.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AboutClickListener implements View.OnClickListener {
      private PlayBack activity;

      AboutClickListener(PlayBack activity) {
         this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
         Intent intent = new Intent(activity, AboutNorthStar.class);
         activity.startActivity(intent);
      }
}
