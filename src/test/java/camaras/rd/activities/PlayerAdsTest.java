/*
 * Checks ad placement in ActivityRadioPlayer. serveAds writes the ad settings into static Config
 * before the player opens. After window focus, the banner container layout_ads and the medium
 * container adView each hold an AdView when AdMob ids are set. Both stay empty when banners are
 * off and there is no medium id. Destroying the activity must call destroy on both AdViews.
 */
package camaras.rd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import camaras.rd.Config;
import camaras.rd.R;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerAdsTest {

    private static void serveAds(boolean bannerAds, String bannerId, String mediumId) {
        Config.ENABLE_ADMOB_BANNER_ADS = bannerAds;
        Config.adMobBannerId = bannerId;
        Config.admobMediumId = mediumId;
        // Clearing the Facebook and AdColony ids leaves AdMob as the only network with ids.
        Config.faceBookBannerId = Config.ADColonyBannerId = Config.facebookMediumId = "";
        // The medium slot is switched on in both tests, so an empty admobMediumId is what keeps it
        // empty in the second test.
        Config.ENABLE_MEDIUM_ADS_DESC = true;
    }

    @Test
    public void theServedNetworkFillsTheAdContainersAndClosingDestroysBoth() {
        serveAds(true, "banner-id", "medium-id");
        ActivityController<ActivityRadioPlayer> controller = ActivityRadioPlayerTest.start("1", "");
        ActivityRadioPlayer activity = controller.get();
        // Focus is given by hand before the containers are read.
        activity.onWindowFocusChanged(true);
        View banner = ((LinearLayout) activity.findViewById(R.id.layout_ads)).getChildAt(0);
        View medium = ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertTrue(medium instanceof AdView);
        // The stand-in's destroy() empties its view.
        ((AdView) banner).addView(new View(activity));
        ((AdView) medium).addView(new View(activity));
        // If the activity did not call destroy on both views, the child added to each above would
        // remain and the counts would be 1.
        controller.destroy();
        assertEquals(0, ((AdView) banner).getChildCount());
        assertEquals(0, ((AdView) medium).getChildCount());
    }

    @Test
    public void noAdsLeaveTheContainersEmpty() {
        // Banners are off and the medium id is empty, so neither container should get a view.
        serveAds(false, "banner-id", "");
        ActivityRadioPlayer activity = ActivityRadioPlayerTest.open("1", "");
        activity.onWindowFocusChanged(true);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layout_ads)).getChildCount());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
    }
}
