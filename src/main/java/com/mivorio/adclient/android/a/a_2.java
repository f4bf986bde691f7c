package com.mivorio.adclient.android.a;

/**
 * Position on the screen
 */
public enum a_2 {
    top, 
    
    middle, 
    
    bottom;
    
    /**
     * Written as the "plc" query value by b(boolean). No constant reaches the final null.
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
