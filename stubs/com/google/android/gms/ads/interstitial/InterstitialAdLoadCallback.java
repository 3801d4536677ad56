/* Stand-in for AdMob's InterstitialAdLoadCallback. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError failure) {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
