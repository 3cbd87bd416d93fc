/*
 * Checks MyApplication in three parts. onCreate reads the saved night-mode flag and sets
 * AppCompatDelegate's default mode, and a newly built MainActivity then shows that mode in its
 * configuration. setUrl saves the url to the package-named SharedPreferences, where the last call
 * wins, and the name and image statics read back what was set. The Cast options name the receiver
 * app id and YPYCastExpandActivity, and their image picker chooses an image from the metadata by
 * hint type.
 */
package camaras.rd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import camaras.rd.R;
import camaras.rd.ypylibs.googlecast.YPYCastExpandActivity;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Each call builds and then destroys its own MainActivity, so every reading reflects the
     * default night mode as it stands at that moment.
     */
    private static int uiNightMode() {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // The night mask keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_NO.
        int nightMode = activity.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        activity.destroy();
        return nightMode;
    }

    @Test
    public void startsInTheSavedNightModeAndKeepsTheSavedChannel() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setIsNightModeEnabled(true);
        // onCreate is called again by hand so it reads the flag that was just saved.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiNightMode());

        app.setIsNightModeEnabled(false);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, uiNightMode());

        // Two urls in a row check that the stored value is replaced, not kept from the first call.
        MyApplication.setUrl("http://one");
        MyApplication.setUrl("http://two");
        MyApplication.setName("Radio RD");
        MyApplication.setImage("logo.png");
        // The url is read straight from the private preferences named after the package, not
        // through MyApplication.
        assertEquals("http://two", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("url", ""));
        assertEquals("Radio RD", MyApplication.getName());
        assertEquals("logo.png", MyApplication.getImage());
    }

    @Test
    public void castOptionsNameTheExpandedControllerAndThePickerChoosesImages() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        CastOptions options = app.getCastOptions();
        assertEquals(app.getString(R.string.google_cast_app_id), options.getReceiverApplicationId());
        CastMediaOptions media = options.getCastMediaOptions();
        assertEquals(YPYCastExpandActivity.class.getName(), media.getExpandedControllerActivityClassName());
        assertEquals(YPYCastExpandActivity.class.getName(), media.getNotificationOptions().getTargetActivityClassName());

        ImagePicker picker = media.getImagePicker();
        // ImageHints takes type, width and height, and only the type differs between these two
        // hints.
        ImageHints first = new ImageHints(0, 100, 100);
        ImageHints other = new ImageHints(1, 100, 100);
        MediaMetadata metadata = new MediaMetadata();
        // Without metadata, or with metadata that has no images, the picker returns null.
        assertNull(picker.onPickImage(null, first));
        assertNull(picker.onPickImage(metadata, first));
        WebImage image0 = new WebImage(Uri.parse("http://image/0"));
        WebImage image1 = new WebImage(Uri.parse("http://image/1"));
        metadata.addImage(image0);
        // With a single image, hint type 1 still gets image0.
        assertSame(image0, picker.onPickImage(metadata, other));
        metadata.addImage(image1);
        // With two images, type 0 picks image0 and type 1 picks image1.
        assertSame(image0, picker.onPickImage(metadata, first));
        assertSame(image1, picker.onPickImage(metadata, other));
    }
}
