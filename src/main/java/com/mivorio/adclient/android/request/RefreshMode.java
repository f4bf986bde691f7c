/*
 * Names the three refresh modes of an ad view and gives each a display label through toString.
 */
package com.mivorio.adclient.android.request;

/**
 * Ad view refresh mode
 */
public enum RefreshMode {
    normal,
    
    aged,
    
    autoRotate;
    
    /**
     * Labels differ from the names, e.g. "Auto Rotate" has a space, so valueOf cannot read them
     * back.
     */
    public String toString() {
        // A mode added without a case here would get a null label.
        switch(this) {
            case normal:
                return "Normal";
            case aged:
                return "Aged";
            case autoRotate:
                return "Auto Rotate";
        }
        return null;
    }
}
