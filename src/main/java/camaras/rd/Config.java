package camaras.rd;

/**
 * App-wide settings. The ad fields start off / empty and are filled by ActivitySplash from the
 * server's get_ads answer.
 */
public class Config {

    /** Base URL of the app's admin API (ends with "/"); a run or a test points it at its server. */
    public static String SERVER_URL = "http://localhost:8080/";

    /** Device id registered as an AdMob test device before any AdMob request. */
    public static final String TEST_ADMOB_ID = "TEST_DEVICE_ID";

    /**
     * With these defaults AdsGenerator.getAdsRandom returns "NoAds", and interstitial and medium
     * picks depend only on the ids below.
     */
    public static boolean ENABLE_ADMOB_BANNER_ADS = false;
    public static boolean ENABLE_ADMOB_INTERSTITIAL_ADS = false;
    public static boolean ENABLE_ADMOB_INTERSTITIAL_ADS_AFTER_SPLASH = false;
    public static boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_PLAY_STREAMING = false;
    public static boolean ENABLE_NATIVE_ADS = false;
    public static boolean ENABLE_MEDIUM_ADS = false;
    public static boolean ENABLE_MEDIUM_ADS_DESC = false;
    public static boolean ENABLE_OPEN_ADS = false;
    public static boolean isUpdateApp = false;

    public static int ADMOB_INTERSTITIAL_ADS_INTERVAL = 0;
    public static int PLAYER_TYPE = 0;
    public static int NATIVE_ADS_INTERVAL = 0;
    public static int MEDIUM_ADS_INTERVAL = 0;

    /**
     * An empty id leaves its network out of AdsGenerator's draw, so with every id still empty each
     * pick comes back as "NoAds".
     */
    public static String adMobBannerId = "";
    public static String adMobInterstitialId = "";
    public static String adMobPublisherId = "";
    public static String adMobNativeId = "";
    public static String admobMediumId = "";
    public static String faceBookBannerId = "";
    public static String faceBookInterstitialId = "";
    public static String faceBookNativeId = "";
    public static String facebookMediumId = "";
    public static String appNextPlacementId = "";
    public static String startAppId = "";
    public static String ADColonyAppId = "";
    public static String ADColonyBannerId = "";
    public static String ADColonyInterstitialId = "";
    public static String openAdId = "";
    public static String appUpdateVersionName = "";
    public static String appUpdateVersionMessage = "";
    public static String appUpdateVersionDownloadLink = "";
    public static String appPrivacyPolicy = "";
}
