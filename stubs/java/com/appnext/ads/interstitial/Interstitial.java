/* Stand-in for the AppNext SDK (not served here): every load answers with an error ("no ads"). */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Interstitial {

    public enum AppnextAdCreativeType {STATIC, VIDEO}

    public interface OnAdLoaded {
        void adLoaded(String bannerId, AppnextAdCreativeType creativeType);
    }

    public interface OnAdClosed {
        void onAdClosed();
    }

    public interface OnAdError {
        void adError(String error);
    }

    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onAdError != null) onAdError.adError("No Ads");
        });
    }

    /**
     * showAd does nothing here, while the AppNext SDK shows a loaded ad full screen.
     */
    public void showAd() {
    }

    public void destroy() {
    }
}
