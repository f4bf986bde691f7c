/*
 * Screen placement of an ad view. AdRequest stores the constant under "plc", and AdManager reads
 * it back as part of its cache lookup.
 */
package com.mivorio.adclient.android.request;

/**
 * Position on the screen
 */
public enum AdPosition {
    top, 
    
    middle, 
    
    bottom;
    
    /**
     * Written as the "plc" query value by toQueryString(boolean). No constant reaches the final null.
     */
    public String toString() {
        switch (this) {
            case top:
                return "top";
            case middle:
                return "middle";
            case bottom:
                return "bottom";
        }
        return null;
    }
}
