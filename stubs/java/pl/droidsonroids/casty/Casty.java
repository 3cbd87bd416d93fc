/*
 * Stand-in for the Casty library (not served here): it keeps the Cast options it is given;
 * CastOptionsProvider, named in the manifest, hands them to the Cast framework.
 */
package pl.droidsonroids.casty;

import com.google.android.gms.cast.framework.CastOptions;

public class Casty {

    static CastOptions castOptions;

    public static void configure(String receiverId) {
        configure(new CastOptions.Builder().setReceiverApplicationId(receiverId).build());
    }

    public static void configure(CastOptions options) {
        castOptions = options;
    }
}
