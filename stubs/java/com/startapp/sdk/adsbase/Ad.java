/* Stand-in for the StartApp SDK (not served here): every load answers "failed to receive". */
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
