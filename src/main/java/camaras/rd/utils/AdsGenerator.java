package camaras.rd.utils;

import android.text.TextUtils;

import camaras.rd.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks an ad network at random among those whose ids Config holds, or "NoAds" when none has.
 */
public class AdsGenerator {

    private static final Random RANDOM = new Random();

    public static String getAdsRandomInterstitial() {
        // Each network with a non-empty id has an equal chance. AppNext and StartApp each count on
        // one id.
        return pick("AdMob", Config.adMobInterstitialId, "ADColony", Config.ADColonyInterstitialId,
                "Facebook", Config.faceBookInterstitialId, "AppNext", Config.appNextPlacementId,
                "StartApp", Config.startAppId);
    }

    /** The banner network, only while banner ads are enabled. */
    public static String getAdsRandom() {
        if (!Config.ENABLE_ADMOB_BANNER_ADS) return "NoAds";
        return pick("AdMob", Config.adMobBannerId, "Facebook", Config.faceBookBannerId,
                "ADColony", Config.ADColonyBannerId);
    }

    public static String getAdsRandomMedium() {
        return pick("AdMob", Config.admobMediumId, "Facebook", Config.facebookMediumId);
    }

    /** namesAndIds alternates a network's name and its id. */
    private static String pick(String... namesAndIds) {
        List<String> names = new ArrayList<>();
        // The arguments must come in name/id pairs.
        for (int i = 0; i < namesAndIds.length; i += 2) {
            if (!TextUtils.isEmpty(namesAndIds[i + 1])) names.add(namesAndIds[i]);
        }
        // Example: with only the AdMob and Facebook ids set, each comes back about half the time.
        return names.isEmpty() ? "NoAds" : names.get(RANDOM.nextInt(names.size()));
    }
}
