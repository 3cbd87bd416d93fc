/*
 * Builds the default AdMob AdRequest used by the banner and app-open ad code.
 */
package camaras.rd.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

public class Tools {

    public static AdRequest getAdRequest(Activity activity) {
        return new AdRequest.Builder().build();
    }
}
