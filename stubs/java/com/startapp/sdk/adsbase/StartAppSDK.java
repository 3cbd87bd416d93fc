/* Stand-in for the StartApp SDK (not served here): every load answers "failed to receive". */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
