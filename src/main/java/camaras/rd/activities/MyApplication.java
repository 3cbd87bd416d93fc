/*
 * Sets up process-wide services when the app starts: OneSignal push, the stored night mode, Mobile
 * Ads initialisation and Casty with its cast options. It also exposes static state to other
 * classes: url, name and image strings kept in a preferences file named after the package, the app
 * instance, a shared player field and an activity-visibility flag. The static string accessors use
 * sharedPreferences and editor, which are only assigned in onCreate, so they must not be used
 * before onCreate has run.
 */
package camaras.rd.activities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import camaras.rd.R;
import camaras.rd.utils.AppOpenManager;
import camaras.rd.ypylibs.googlecast.YPYCastExpandActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.casty.Casty;

public class MyApplication extends Application {

    public static final String TAG = "MyApplication";
    private static MyApplication mInstance;
    public static SimpleExoPlayer simpleExoPlayer;
    public SharedPreferences preferences;
    /**
     * Name of a separate preferences file that holds only the night-mode flag.
     */
    public String prefName = "TV";
    public static boolean service_stop = true;
    private AppOpenManager appOpenManager;
    /**
     * Assigned in onCreate. getUrl, getName and getImage read through it.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Preference keys for the three stored strings.
     */
    private static String url = "url";
    private static String name = "name";
    private static String image = "image";

    public static String getUrl() {
        return sharedPreferences.getString(url, "");
    }

    /**
     * Removes the key, applies, then writes the new value and applies again, so the stored value
     * ends up as value. getUrl returns "" until a value is set.
     */
    public static void setUrl(String value) {
        editor.remove(url);
        editor.apply();
        editor.putString(url, value);
        editor.apply();
    }

    public static String getName() {
        return sharedPreferences.getString(name, "");
    }

    public static void setName(String value) {
        editor.remove(name);
        editor.apply();
        editor.putString(name, value);
        editor.apply();
    }

    public static String getImage() {
        return sharedPreferences.getString(image, "");
    }

    public static void setImage(String value) {
        editor.remove(image);
        editor.apply();
        editor.putString(image, value);
        editor.apply();
    }

    /**
     * Setting the instance here lets getInstance return it even before onCreate runs.
     */
    public MyApplication() {
        super();
        mInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        OneSignal.startInit(this)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        // This file, named after the package, is separate from the "TV" file used for night mode.
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mInstance = this;

        // Applied before any activity is created, so the first screen already uses the stored
        // mode. With no stored flag the default false gives MODE_NIGHT_NO.
        if (isNightModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        // The initialisation status is ignored.
        MobileAds.initialize(this, initializationStatus -> {
        });


        // The second call passes the full CastOptions from getCastOptions, built with the same
        // receiver app id string.
        Casty.configure(getString(R.string.google_cast_app_id));
        Casty.configure(getCastOptions());
    }

    public CastOptions getCastOptions() {
        // The notification offers three actions. The int array picks indices 1 and 2 for the
        // compact view, which are toggle playback and stop casting.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setSmallIconDrawableResId(R.drawable.notification_icon)
                .setActions(Arrays.asList(MediaIntentReceiver.ACTION_SKIP_NEXT, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING), new int[]{1, 2})
                .setTargetActivityClassName(YPYCastExpandActivity.class.getName())
                .build();

        // The custom image picker chooses the artwork, and the expanded controller opens the same
        // activity as a tap on the notification.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new ImagePickerImplCasty())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(YPYCastExpandActivity.class.getName())
                .build();
        return new CastOptions.Builder()
                .setReceiverApplicationId(getString(R.string.google_cast_app_id))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }


    /**
     * Stores NIGHT_MODE in the "TV" file. isNightModeEnabled reads it back with false as the
     * default.
     */
    public void setIsNightModeEnabled(boolean isNightModeEnabled) {
        preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean("NIGHT_MODE", isNightModeEnabled).apply();
    }

    public boolean isNightModeEnabled() {
        preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences.getBoolean("NIGHT_MODE", false);
    }

    private static boolean activityVisible;


    /**
     * Starts false. It becomes true after activityResumed and false after activityPaused.
     */
    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    private static class ImagePickerImplCasty extends ImagePicker {

        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
            // Returns null when there is no metadata or no images. With exactly one image, that
            // image is used whatever the hint.
            if (mediaMetadata == null || !mediaMetadata.hasImages()) {
                return null;
            }
            List<WebImage> images = mediaMetadata.getImages();
            if (images.size() == 1) {
                return images.get(0);
            } else {
                // The route-controller dialog background takes the first image. Any other type takes
                // the second one. The else branch is only reached with at least two images, so
                // index 1 always exists there.
                if (imageHints.getType() == ImagePicker.IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND) {
                    return images.get(0);
                } else {
                    return images.get(1);
                }
            }
        }
    }
}
