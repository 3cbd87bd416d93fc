/*
 * Holds the ad and app-update settings parsed from the get_ads answer and exposes them through
 * read-only getters. Nothing in the class sets or checks a value. Gson fills the private fields by
 * reflection, matching each JSON key to a field name exactly. A key that is absent leaves its
 * boolean false and its String null.
 */
package camaras.rd.models;

/**
 * Gson model of the server's get_ads answer; each field is named as its key. Numeric settings
 * arrive as strings.
 */
public class Ads {

    /**
     * No field carries a SerializedName annotation, so Gson reads the key spelled exactly as the
     * field, fb_interstital_ad_id included. Renaming a field therefore makes Gson look for a
     * different key.
     */
    private boolean banner_ad;
    private boolean interstitial_ad;
    private boolean interstitial_after_splash;
    private boolean interstitial_on_player;
    private String banner_ad_id;
    private String interstitial_ad_id;
    private String publisher_id;
    private String fb_ad_id;
    private String fb_interstital_ad_id;
    private String app_next_place_id;
    private String startapp_app_id;
    /**
     * interstitial_ad_click, player_type, native_ad_position and medium_ads_position are text. A
     * caller that turns them into numbers with Integer.parseInt gets a NumberFormatException for
     * null or non-digit text.
     */
    private String interstitial_ad_click;
    private String player_type;
    private String adcolony_app_id;
    private String adcolony_banner_id;
    private String adcolony_interstitial_id;
    private String admob_native_id;
    private String facebook_native_id;
    /**
     * Each flag here is parsed apart from its ids and position, so an enabled flag can come with a
     * null or empty id.
     */
    private boolean native_ad;
    private String native_ad_position;
    private String admob_medium_ads;
    private String fb_medium_ads;
    private boolean medium_ads;
    private String medium_ads_position;
    private boolean medium_ad_desc;
    /**
     * Nothing ties update_app_status to the three strings after it: each is read on its own and
     * may be null.
     */
    private boolean update_app_status;
    private String version_name;
    private String update_message;
    private String update_url;
    private String privacy_policy;
    /**
     * intro_ads and intro_ad_id are parsed the same way as the other flag-and-id pairs, with false
     * and null when absent.
     */
    private boolean intro_ads;
    private String intro_ad_id;

    /**
     * Each getter returns its field as parsed, with no default or conversion, so a null String
     * passes straight to the caller.
     */
    public boolean isBanner_ad() {
        return banner_ad;
    }

    public boolean isInterstitial_ad() {
        return interstitial_ad;
    }

    public boolean isInterstitial_after_splash() {
        return interstitial_after_splash;
    }

    public boolean isInterstitial_on_player() {
        return interstitial_on_player;
    }

    public String getBanner_ad_id() {
        return banner_ad_id;
    }

    public String getInterstitial_ad_id() {
        return interstitial_ad_id;
    }

    public String getPublisher_id() {
        return publisher_id;
    }

    public String getFb_ad_id() {
        return fb_ad_id;
    }

    public String getFb_interstital_ad_id() {
        return fb_interstital_ad_id;
    }

    public String getApp_next_place_id() {
        return app_next_place_id;
    }

    public String getStartapp_app_id() {
        return startapp_app_id;
    }

    public String getInterstitial_ad_click() {
        return interstitial_ad_click;
    }

    public String getPlayer_type() {
        return player_type;
    }

    public String getAdcolony_app_id() {
        return adcolony_app_id;
    }

    public String getAdcolony_banner_id() {
        return adcolony_banner_id;
    }

    public String getAdcolony_interstitial_id() {
        return adcolony_interstitial_id;
    }

    public String getAdmob_native_id() {
        return admob_native_id;
    }

    public String getFacebook_native_id() {
        return facebook_native_id;
    }

    public boolean isNative_ad() {
        return native_ad;
    }

    public String getNative_ad_position() {
        return native_ad_position;
    }

    public String getAdmob_medium_ads() {
        return admob_medium_ads;
    }

    public String getFb_medium_ads() {
        return fb_medium_ads;
    }

    public boolean isMedium_ads() {
        return medium_ads;
    }

    public String getMedium_ads_position() {
        return medium_ads_position;
    }

    public boolean isMedium_ad_desc() {
        return medium_ad_desc;
    }

    public boolean isUpdate_app_status() {
        return update_app_status;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public boolean isIntro_ads() {
        return intro_ads;
    }

    public String getIntro_ad_id() {
        return intro_ad_id;
    }
}
