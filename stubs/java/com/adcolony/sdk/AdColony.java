/* Stand-in for the AdColony SDK (not served here): every request answers "not filled". */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    /**
     * Returns true without setup, while the real configure initializes the SDK with these ids.
     */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        notFilled(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        notFilled(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }

    private static void notFilled(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
