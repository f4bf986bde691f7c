package com.garlanor.northstar.platinum.full.mapdata;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the activity's lastLocation equal to the newest fix from the registered provider.
 */
final class LocationUpdateListener implements LocationListener {
  
  private DirectionActivity activity;
  
  /**
   * Constructor
   * 
   * @param activity
   */
  LocationUpdateListener(DirectionActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Clear the last location when the provider is disabled
   * @param provider Provider
   */
  @Override
  public final void onProviderDisabled(String provider)
  {
    // Clearing it stops an old fix from being used as the route start.
    activity.lastLocation = null;
  }
  
  /**
   * Update location
   */
  @Override
  public final void onLocationChanged(Location location)
  {
    activity.lastLocation = location;
  }
  
  /**
   * Handle change in GPS status
   * @param provider Provider
   */
  @Override
  public final void onProviderEnabled(String provider)
  {
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
