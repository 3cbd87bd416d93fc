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
        Config.faceBookBannerId = Config.ADColonyBannerId = Config.facebookMediumId = "";
        Config.ENABLE_MEDIUM_ADS_DESC = true;
    }

    @Test
    public void theServedNetworkFillsTheAdContainers() {
        serveAds(true, "banner-id", "medium-id");
        ActivityRadioPlayer activity = ActivityRadioPlayerTest.open("1", "");
        activity.onWindowFocusChanged(true);
        assertTrue(((LinearLayout) activity.findViewById(R.id.layout_ads)).getChildAt(0) instanceof AdView);
        assertTrue(((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void closingThePlayerDestroysTheBannerAndTheMediumAd() {
        serveAds(true, "banner-id", "medium-id");
        ActivityController<ActivityRadioPlayer> controller = ActivityRadioPlayerTest.start("1", "");
        ActivityRadioPlayer activity = controller.get();
        activity.onWindowFocusChanged(true);
        AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.layout_ads)).getChildAt(0);
        AdView medium = (AdView) ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0);
        // The stand-in's destroy() empties its view.
        banner.addView(new View(activity));
        medium.addView(new View(activity));
        controller.destroy();
        assertEquals(0, banner.getChildCount());
        assertEquals(0, medium.getChildCount());
    }

    @Test
    public void noAdsLeaveTheContainersEmpty() {
        serveAds(false, "banner-id", "");
        ActivityRadioPlayer activity = ActivityRadioPlayerTest.open("1", "");
        activity.onWindowFocusChanged(true);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layout_ads)).getChildCount());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
    }
}
