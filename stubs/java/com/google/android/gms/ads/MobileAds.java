/* Stand-in for the Google Mobile Ads SDK (not served here): every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface InitializationStatus {
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, before returning.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
