/*
 * Shows a spinner while it fetches ad settings from the server and copies them into the static
 * fields of Config, then runs an optional open ad and an optional interstitial before opening
 * MainActivity. Control goes from onCreate to loadData, then to the open ad through
 * AppOpenManager, then to loadInterstitialAd. loadInterstitialAd takes a network name from
 * AdsGenerator, and that network's close and error callbacks lead to goToMain. With no connection,
 * a null body, a failed call or any exception while applying the settings, it goes straight to
 * goToMain. onDestroy clears both handlers so that a delayed navigation cannot run once the
 * activity is gone.
 */
package camaras.rd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import camaras.rd.Config;
import camaras.rd.R;
import camaras.rd.models.Ads;
import camaras.rd.rests.RestAdapter;
import camaras.rd.utils.API;
import camaras.rd.utils.AdsGenerator;
import camaras.rd.utils.AppOpenManager;
import camaras.rd.utils.NetworkCheck;
import camaras.rd.utils.Tools;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {

    /**
     * The ad objects are kept in fields so their listeners can show them after loading and
     * onDestroy can release them.
     */
    private InterstitialAd interstitialAdFB;
    private Interstitial interstitialAppNext;
    private StartAppAd startAppAd;
    /**
     * Handed to AppOpenManager, and cleared in onDestroy together with mDelayHandler.
     */
    private final Handler mOpenAdsHandler   = new Handler();
    private AppOpenManager mOpenAdsManager;
    /**
     * Carries the delayed navigation posted by goToMain.
     */
    private final Handler mDelayHandler     = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Created before any request because the loadData callback may call fetchAd on it.
        mOpenAdsManager = new AppOpenManager(this, mOpenAdsHandler);

        findViewById(R.id.play_progressBar1).setVisibility(View.VISIBLE);

        // The test device setting is applied before this activity makes any ad request.
        initTestAdMob();

        // Offline, no settings are fetched and Config keeps whatever values it already had.
        if (NetworkCheck.isConnect(this)) loadData();
        else goToMain();
    }

    public void loadData() {
        // The request body is an API instance serialised to JSON, with method_name set to
        // "get_ads", then Base64-encoded by API.toBase64 before it is passed to getAds.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
        jsonObject.addProperty("method_name", "get_ads");
        Call<Ads> callbackCall = RestAdapter.createAPI().getAds(API.toBase64(jsonObject.toString()));
        callbackCall.enqueue(new Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {

                try {
                    // Retrofit gives a null body for unsuccessful responses, so that case skips
                    // every assignment and goes to MainActivity.
                    if (response.body() != null) {
                        Config.ENABLE_ADMOB_BANNER_ADS = response.body().isBanner_ad();
                        Config.ENABLE_ADMOB_INTERSTITIAL_ADS = response.body().isInterstitial_ad();
                        Config.ENABLE_ADMOB_INTERSTITIAL_ADS_AFTER_SPLASH = response.body().isInterstitial_after_splash();
                        Config.ENABLE_ADMOB_INTERSTITIAL_ADS_ON_PLAY_STREAMING = response.body().isInterstitial_on_player();
                        Config.adMobBannerId = response.body().getBanner_ad_id();
                        Config.adMobInterstitialId = response.body().getInterstitial_ad_id();
                        Config.adMobPublisherId = response.body().getPublisher_id();
                        Config.faceBookBannerId = response.body().getFb_ad_id();
                        Config.faceBookInterstitialId = response.body().getFb_interstital_ad_id();
                        Config.appNextPlacementId = response.body().getApp_next_place_id();
                        Config.startAppId = response.body().getStartapp_app_id();
                        // parseInt throws on empty or non-numeric text. The catch below then opens
                        // MainActivity, so fields assigned before the throw keep their new values
                        // and later ones keep their old ones.
                        Config.ADMOB_INTERSTITIAL_ADS_INTERVAL = Integer.parseInt(response.body().getInterstitial_ad_click());
                        Config.PLAYER_TYPE = Integer.parseInt(response.body().getPlayer_type());
                        Config.ADColonyAppId = response.body().getAdcolony_app_id();
                        Config.ADColonyBannerId = response.body().getAdcolony_banner_id();
                        Config.ADColonyInterstitialId = response.body().getAdcolony_interstitial_id();
                        Config.adMobNativeId = response.body().getAdmob_native_id();
                        Config.faceBookNativeId = response.body().getFacebook_native_id();
                        Config.ENABLE_NATIVE_ADS = response.body().isNative_ad();
                        Config.NATIVE_ADS_INTERVAL = Integer.parseInt(response.body().getNative_ad_position());
                        Config.admobMediumId = response.body().getAdmob_medium_ads();
                        Config.facebookMediumId = response.body().getFb_medium_ads();
                        Config.ENABLE_MEDIUM_ADS = response.body().isMedium_ads();
                        Config.MEDIUM_ADS_INTERVAL = Integer.parseInt(response.body().getMedium_ads_position());
                        Config.ENABLE_MEDIUM_ADS_DESC = response.body().isMedium_ad_desc();
                        Config.isUpdateApp = response.body().isUpdate_app_status();
                        Config.appUpdateVersionName = response.body().getVersion_name();
                        Config.appUpdateVersionMessage = response.body().getUpdate_message();
                        Config.appUpdateVersionDownloadLink = response.body().getUpdate_url();
                        Config.appPrivacyPolicy = response.body().getPrivacy_policy();
                        Config.ENABLE_OPEN_ADS = response.body().isIntro_ads();
                        Config.openAdId = response.body().getIntro_ad_id();

                        /*
                            Check if admob / facebook native ID is empty, turn off native ads
                         */
                        if (Config.adMobNativeId.isEmpty() && Config.faceBookNativeId.isEmpty()) {
                            Config.ENABLE_NATIVE_ADS = false;
                        }

                        /*
                            Initialise StartApp when an app id is configured
                         */
                        if (!Config.startAppId.isEmpty()) {
                            // Runs only when the server supplied a StartApp app id. disableSplash
                            // keeps StartApp from showing its own splash screen.
                            StartAppSDK.init(ActivitySplash.this, Config.startAppId, false);
                            StartAppAd.disableSplash();
                        }

                        /*
                            Show the open ad first when enabled, then the interstitial
                         */
                        if (Config.ENABLE_OPEN_ADS && !TextUtils.isEmpty(Config.openAdId)) mOpenAdsManager.fetchAd(Config.openAdId, () -> loadInterstitialAd());
                        else loadInterstitialAd();
                    } else {
                        goToMain();
                    }
                } catch (Exception e) {
                    // Any failure while applying the response still moves the user on rather than
                    // leaving the spinner up.
                    e.printStackTrace();
                    goToMain();
                }
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                // A network or parsing failure skips the ads and opens MainActivity.
                goToMain();
            }
        });
    }


    /**
     * Does nothing but navigate unless the server enabled the after-splash interstitial. Each
     * network case loads an ad, shows it once loaded, and continues to MainActivity when the ad
     * closes or fails.
     */
    private void loadInterstitialAd() {

        if (Config.ENABLE_ADMOB_INTERSTITIAL_ADS_AFTER_SPLASH) {

            switch (AdsGenerator.getAdsRandomInterstitial()) {
                case "AdMob":

                    // The ad is shown as soon as it loads. Dismissal, a show failure or a load
                    // failure each lead to MainActivity.
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(this, Config.adMobInterstitialId, Tools.getAdRequest(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAdGoogle) {

                            super.onAdLoaded(interstitialAdGoogle);
                            interstitialAdGoogle.show(ActivitySplash.this);
                            interstitialAdGoogle.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    goToMain();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    goToMain();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            goToMain();
                        }
                    });
                    break;
                case "ADColony":
                    // AdColony has its own method because it first checks its IDs and the
                    // connection.
                    showAdColonyAds();
                    break;
                case "Facebook":

                    // Registers this device id with the Audience Network SDK as a test device.
                    AdSettings.addTestDevice("bc6a3490-e91e-46a9-b304-a0bc96952746");

                    // Stored in a field so the listener can show it and onDestroy can destroy it.
                    interstitialAdFB = new InterstitialAd(this, Config.faceBookInterstitialId);
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            goToMain();
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            goToMain();

                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            try {
                                // Shown only after loading. Dismissal or onError then continue to
                                // MainActivity.
                                interstitialAdFB.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    };

                    // The listener is attached through the load config, which must be built before
                    // loadAd is called.
                    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAdFB.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build();

                    interstitialAdFB.loadAd(loadAdConfig);
                    break;

                case "AppNext":
                    // Kept in a field for showing from the load callback and for destroy in
                    // onDestroy.
                    interstitialAppNext = new Interstitial(this, Config.appNextPlacementId);
                    interstitialAppNext.setOnAdLoadedCallback((s, appnextAdCreativeType) -> {
                        try {
                            interstitialAppNext.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    // Both closing the ad and an error continue to MainActivity.
                    interstitialAppNext.setOnAdClosedCallback(this::goToMain);

                    interstitialAppNext.setOnAdErrorCallback(s -> {
                        goToMain();
                    });

                    interstitialAppNext.loadAd();
                    break;
                case "StartApp":
                    // Loads first and shows inside onReceiveAd. Hidden, not displayed and
                    // failed-to-receive all lead to goToMain.
                    startAppAd = new StartAppAd(this);

                    startAppAd.loadAd(new AdEventListener() {
                        @Override
                        public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                                    Log.e("DCM", "======>start appds adHidden");
                                    goToMain();
                                }

                                @Override
                                public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                                    try {
                                        Log.e("DCM", "===========>adDisplayed");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                                }

                                @Override
                                public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                                    Log.e("DCM", "======>start appds adNotDisplayed");
                                    goToMain();
                                }
                            });
                        }

                        @Override
                        public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                            Log.e("DCM", "======>start appds onFailedToReceiveAd");
                            goToMain();
                        }
                    });

                    break;
                // The generator can choose no ad at all, which skips straight to MainActivity.
                case "NoAds":
                    goToMain();
                    break;
            }
        } else goToMain();
    }

    /**
     * Needs a non-empty AdColony app id and zone id plus a live connection, and otherwise
     * navigates at once. A filled request is shown, and closing, expiring or an unfilled request
     * each continue to MainActivity.
     */
    private void showAdColonyAds() {

        String appID = Config.ADColonyAppId;
        String zoneID = Config.ADColonyInterstitialId;

        if (!TextUtils.isEmpty(appID) && !TextUtils.isEmpty(zoneID) && NetworkCheck.isConnect(this)) {
            AdColony.configure(this, appID, zoneID);
            AdColony.requestInterstitial(zoneID, new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    // A null ad is not shown.
                    if (ad != null) {
                        ad.show();
                    }
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    goToMain();
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    super.onExpiring(ad);
                    goToMain();
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    goToMain();
                }
            });
        } else {
            goToMain();
        }
    }

    /**
     * Starts MainActivity after 150 ms and finishes the splash so Back cannot return to it. The
     * post goes through mDelayHandler, so onDestroy can drop it while it is still pending.
     */
    private void goToMain() {
        mDelayHandler.postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 150);
    }

    @Override
    protected void onDestroy() {
        // Clearing the handlers before teardown stops a delayed navigation from starting
        // MainActivity from a destroyed activity.
        mDelayHandler.removeCallbacksAndMessages(null);
        mOpenAdsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Each SDK release is guarded so that an exception is only logged.
        try {
            if (interstitialAdFB != null) interstitialAdFB.destroy();
            if (interstitialAppNext != null) interstitialAppNext.destroy();
            if (startAppAd != null) startAppAd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets Config.TEST_ADMOB_ID as the single test device id in the global Mobile Ads request
     * configuration, which later requests use.
     */
    public void initTestAdMob() {
        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
        requestConfiguration.setTestDeviceIds(Collections.singletonList(Config.TEST_ADMOB_ID));

        MobileAds.setRequestConfiguration(requestConfiguration.build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave the splash while the ads flow runs. Other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
