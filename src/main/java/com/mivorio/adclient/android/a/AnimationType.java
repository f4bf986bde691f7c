/*
 * Transition kinds whose toString gives display labels rather than the constant names.
 */
package com.mivorio.adclient.android.a;

/**
 * 
 * Predefined types of animation for view-to-view transitions.
 *
 */
public enum AnimationType {
    fade,
    
    slide,
    
    hyperspace,
    
    pushUp,
    
    pushLeft;
    
    /**
     * Labels differ from the names: pushUp gives "Push Up". valueOf on this text throws
     * IllegalArgumentException.
     */
    public String toString() {
        switch (this) {
        case fade:
            return "Fade";
        case slide:
            return "Slide";
        case hyperspace:
            return "Hyperspace";
        case pushUp:
            return "Push Up";
        case pushLeft:
            return "Push Left";
        }
        // No constant reaches this null, because the switch covers all five.
        return null;
    }
    
}
