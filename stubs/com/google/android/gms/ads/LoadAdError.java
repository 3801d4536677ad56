/* Stand-in for AdMob's LoadAdError: why an ad could not be loaded. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
