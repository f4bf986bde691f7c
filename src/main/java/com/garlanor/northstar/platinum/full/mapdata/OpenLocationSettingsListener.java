package com.garlanor.northstar.platinum.full.mapdata;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * <p>
 * DialogInterface.OnClickListener implementation to open user's location settings menu
 */
final class OpenLocationSettingsListener implements DialogInterface.OnClickListener 
{
  /**
   * Activity that opens the location settings menu.
   */
  private DirectionActivity activity;

  /**
   * Constructor.
   * @param activity DirectionActivity object this listener corresponds to.
   */
  OpenLocationSettingsListener(DirectionActivity activity)
  {
    // The activity is kept so the settings screen is started from its context.
    this.activity = activity;
  }
  
  /**
   * Open up settings
   */
  @Override
  public final void onClick(DialogInterface dialog, int id)
  {
    Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    // Leaving for settings pauses this screen; returning resumes it and checks GPS again.
    activity.startActivityForResult(settings, 0);
  }
}
