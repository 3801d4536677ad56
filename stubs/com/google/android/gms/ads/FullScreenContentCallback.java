/* Stand-in for AdMob's FullScreenContentCallback: hooks for a full-screen ad's life. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError failure) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
