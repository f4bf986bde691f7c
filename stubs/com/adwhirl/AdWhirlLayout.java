// Stand-in for the AdWhirl banner view, an outside ad service: an empty view of the banner's place
// that shows and fetches no ad.
package com.adwhirl;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {

    /**
     * The key is unused here; AdWhirl uses it to fetch its ad setup.
     */
    public AdWhirlLayout(Activity context, String key) {
        super(context);
    }
}
