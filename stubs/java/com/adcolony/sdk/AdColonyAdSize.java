/* Stand-in for the AdColony SDK (not served here): every request answers "not filled". */
package com.adcolony.sdk;

public class AdColonyAdSize {

    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
