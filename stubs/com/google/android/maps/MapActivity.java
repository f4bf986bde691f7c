// Stand-in for Google Maps v1 (com.google.android.maps.MapActivity), an outside library that cannot be had:
// the activity base class that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
