/*
 * Places a banner or medium-rectangle ad for a given network name into a LinearLayout. AdMob and
 * Facebook views are created, added and loaded at once through addAdView. An AdColony banner is
 * added only when its request is filled. Any other name, such as "NoAds", adds nothing.
 */
package camaras.rd.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import camaras.rd.Config;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts the banner or the medium ad of the network AdsGenerator picked into a layout; "NoAds"
 * adds nothing.
 */
public class BannerAds {

    public static void ShowBannerAds(Activity activity, LinearLayout layout, String network) {
        if ("ADColony".equals(network)) {
            // AdColony hands its view over only once the request is filled.
            AdColony.requestAdView(Config.ADColonyBannerId, new AdColonyAdViewListener() {
                @Override
                public void onRequestFilled(AdColonyAdView ad) {
                    layout.addView(ad);
                }
            }, AdColonyAdSize.BANNER);
        } else {
            // Names other than "ADColony" reach addAdView with the banner ids and sizes, and the
            // view it returns is not kept.
            addAdView(activity, layout, network, Config.adMobBannerId, AdSize.BANNER,
                    Config.faceBookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }
    }

    /** Returns the ad view it added, or null. */
    public static View showMediumBannerAds(Activity activity, String network, LinearLayout layout) {
        // Medium ads have no AdColony case, so "ADColony" here falls to the default branch and
        // returns null.
        return addAdView(activity, layout, network, Config.admobMediumId, AdSize.MEDIUM_RECTANGLE,
                Config.facebookMediumId, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
    }

    private static View addAdView(Activity activity, LinearLayout layout, String network,
                                  String adMobId, AdSize adMobSize,
                                  String facebookId, com.facebook.ads.AdSize facebookSize) {
        // A null network throws NullPointerException, since this is a switch on a String.
        switch (network) {
            case "AdMob":
                AdView adView = new AdView(activity);
                adView.setAdSize(adMobSize);
                adView.setAdUnitId(adMobId);
                // The view is attached before loadAd, so it sits in the layout while the ad is
                // still loading.
                layout.addView(adView);
                adView.loadAd(Tools.getAdRequest(activity));
                return adView;
            case "Facebook":
                com.facebook.ads.AdView facebookView = new com.facebook.ads.AdView(activity, facebookId, facebookSize);
                layout.addView(facebookView);
                facebookView.loadAd();
                return facebookView;
            default:
                return null;
        }
    }
}
