package com.garlanor.northstar.platinum.full.mapdata;

/**
 * 
 * Named place with coordinates
 * 
 */
public final class Exhibit {
  
  private String name = "";
  
  private double latitude = 0;
  
  private double longitude = 0;
  
  /**
   * Public access to exhibit name
   * 
   * @return {@code String} name of exhibit
   */
  public String getName() {
    return name;
  }
  
  /**
   * Set name of exhibit
   * 
   * @param name Name of exhibit
   */
  public void setName(String name) {
    
    this.name = name;
  }
  
  /**
   * Public access to latitudinal value
   * 
   * @return {@code double} latitude of map marker
   */
  public double getLatitude() {
    return latitude;
  }
  
  /**
   * Set latitude of marker
   * 
   * @param latitude Latitude of marker
   */
  public void setLatitude(String latitude) {
    
    // A null argument leaves the previous value, 0 by default. Text that is not a number makes
    // parseDouble throw NumberFormatException.
    if (null != latitude) {
      this.latitude = Double.parseDouble(latitude);
    }
  }
  
  /**
   * Public access to longitudinal value
   * 
   * @return {@code double} longitude of map marker
   */
  public double getLongitude() {
    return longitude;
  }
  
  /**
   * Set longitude of marker
   * 
   * @param longitude Longitude of marker
   */
  public void setLongitude(String longitude) {
    
    // Same rule as setLatitude: null keeps the previous value.
    if (null != longitude) {
      this.longitude = Double.parseDouble(longitude);
    }
  }
  
}
