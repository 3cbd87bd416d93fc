/* Stand-in for the AdColony SDK (not served here): every request answers "not filled". */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {

    AdColonyAdView(Context context) {
        super(context);
    }

    public boolean destroy() {
        removeAllViews();
        return true;
    }
}
