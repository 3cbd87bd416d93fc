/* Stand-in for the AdColony SDK (not served here): every request answers "not filled". */
package com.adcolony.sdk;

public abstract class AdColonyInterstitial {

    public abstract boolean show();
}
