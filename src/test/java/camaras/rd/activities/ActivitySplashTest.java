/*
 * Tests ActivitySplash against a StubServer. With the server up, one get_ads call fills static
 * Config with the served ad ids, interstitial interval, player type, after-splash flag and privacy
 * URL. With no network, a bad base path or a non-numeric served value, the splash still opens
 * MainActivity. runUntilMain drives every run and checks for exactly one MainActivity start.
 * Config fields are static and keep their values across the runs inside one test, so the offline
 * test presets PLAYER_TYPE and later checks it is unchanged.
 */
package camaras.rd.activities;

import static camaras.rd.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import camaras.rd.Config;
import camaras.rd.TestSupport;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /** Runs the splash until it opens MainActivity, and checks that it opens it only once. */
    private static ActivitySplash runUntilMain() throws InterruptedException {
        // setup() runs create, start and resume, so the splash has begun its work before the wait
        // below starts.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it pops, because a lambda cannot
        // assign a local variable. Each getNextStartedActivity call removes the intent it returns
        // from the queue.
        idleUntil("MainActivity", () -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // Running one more second of main-looper time gives a late or repeated start time to
        // appear, and the assertNull after it would then fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void copiesTheServedSettingsAndOpensMain() throws Exception {
        try (StubServer server = TestSupport.startServer()) {
            runUntilMain();
            // server.methods lists the method names the server answered, so this expects exactly
            // one get_ads request.
            assertEquals(List.of("get_ads"), server.methods);
            assertEquals("ca-app-pub-stub/interstitial", Config.adMobInterstitialId);
            assertEquals("ca-app-pub-stub/app-open", Config.openAdId);
            assertEquals(3, Config.ADMOB_INTERSTITIAL_ADS_INTERVAL);
            assertEquals(2, Config.PLAYER_TYPE);
            assertTrue(Config.ENABLE_ADMOB_INTERSTITIAL_ADS_AFTER_SPLASH);
            assertEquals(server.url() + "privacy", Config.appPrivacyPolicy);
        }
    }

    @Test
    public void offlineHttpErrorsAndBadNumbersStillOpenMainAndBackStays() throws Exception {
        try (StubServer server = TestSupport.startServer()) {
            // Preset to 0 so the later checks can tell whether a failed or partial load applied
            // the served player type of 2.
            Config.PLAYER_TYPE = 0;
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // With no active network the splash opens MainActivity without asking the server, so
            // no method is recorded.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            runUntilMain();
            assertEquals(Collections.emptyList(), server.methods);
            // The saved NetworkInfo is restored so the next two runs are online.
            shadowOf(connectivity).setActiveNetworkInfo(online);

            // An unknown missing/ path under the server gives the HTTP-error case, and PLAYER_TYPE
            // staying 0 shows the served value was not applied.
            Config.SERVER_URL = server.url() + "missing/";
            runUntilMain();
            assertEquals(0, Config.PLAYER_TYPE);

            Config.SERVER_URL = server.url();
            // Replacing interstitial_ad_click with "x" makes that field impossible to parse as a
            // number. The banner id from the same reply is still copied, but PLAYER_TYPE stays 0.
            server.data.getAsJsonObject("methods").getAsJsonObject("get_ads").addProperty("interstitial_ad_click", "x");
            runUntilMain();
            assertEquals(List.of("get_ads"), server.methods);
            assertEquals("ca-app-pub-stub/banner", Config.adMobBannerId);
            assertEquals(0, Config.PLAYER_TYPE);
        }
        // This activity is built after the server has closed, and only the back key is checked.
        // onKeyDown returning true while the activity is not finishing means back is consumed on
        // the splash.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }
}
