/*
 * Maps each ad media type to three string forms: a long type name, a short code for the non-native
 * adm list through toString, and a native-mode code that reuses toString for every type but
 * banner.
 */
package com.mivorio.adclient.android.request;

/**
 * Media types for ad content
 */
public enum MediaType {
    banner,
    
    text,
    
    interstitial,
    
    expandable,
        
    animated;
    
    /**
     * Long names, e.g. expandable gives "expandablebanner".
     */
    public String getTypeName() {
        // Every constant has its own case, so the null return after the switch is reached only by
        // a constant added without a case here.
        switch (this) {
            case banner:
                return "banner";
            case text:
                return "text";
            case interstitial:
                return "interstitial";
            case expandable:
                return "expandablebanner";
            case animated:
                return "animatedbanner";
        }
        return null;
    }

    /**
     * Code for native-mode adm: "bs" for banner, otherwise the toString code.
     */
    public String getNativeCode() {
        switch(this) {
            case banner:
                return "bs";
            // Every type but banner falls through to toString, so animated gives "b" here while
            // banner gives "bs".
            default:
                return toString();
        }
    }
    
    /**
     * Short codes for the non-native adm list. banner and animated both give "b", so the text
     * cannot tell them apart.
     */
    public String toString() {
        switch (this) {
            case banner:
                return "b";
            case text:
                return "t";
            case interstitial:
                return "i";
            case expandable:
                return "sa";
            case animated:
                return "b";
        }
        return null;
    }
}
