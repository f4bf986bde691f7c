/*
 * Negative-button handler for the prompt to turn GPS on: pressing it only cancels the dialog, so
 * no location updates are requested.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener 
{
  private DirectionActivity activity;
  
  /** Constructor */
  DialogCancelListener(DirectionActivity activity)
  {
    this.activity = activity;
  }
  
  /** {@inheritDoc} */ 
  @Override
  public final void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
  } 
}
