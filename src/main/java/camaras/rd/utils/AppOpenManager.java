package camaras.rd.utils;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows one AdMob app-open ad. The caller's callback is posted on the handler it gave,
 * so that the caller can drop it together with its other pending work.
 */
public class AppOpenManager {

    private final Activity activity;
    private final Handler handler;

    public AppOpenManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Runs onDone after the ad is dismissed, fails to show or fails to load. */
    public void fetchAd(String adUnitId, Runnable onDone) {
        // onDone runs after a dismissal, a failed show or a failed load. With no callback from the
        // SDK, it never runs.
        AppOpenAd.load(activity, adUnitId, Tools.getAdRequest(activity), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Posting onDone rather than running it keeps it on the handler's thread.
                        handler.post(onDone);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        handler.post(onDone);
                    }
                });
                // The ad is shown as soon as it loads, with no further check.
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                handler.post(onDone);
            }
        });
    }
}
