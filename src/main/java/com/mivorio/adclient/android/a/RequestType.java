/*
 * Kind of ad request. Because toString matches the constant names,
 * RequestType.valueOf(t.toString()) returns t.
 */
package com.mivorio.adclient.android.a;

/**
 * Type of the Ad Request
 */
public enum RequestType {
    /**
     * Request for a single ad
     */
    single,
    
    /**
     * Request for multiple ads
     */
    batch;

    /**
     * Same text as the constant names. No constant reaches the final null.
     */
    public String toString() {
        switch(this) {
            case single:
                return "single";
            case batch:
                return "batch";
        }
        return null;
    }
}
