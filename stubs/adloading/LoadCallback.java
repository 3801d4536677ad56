/* Stand-in for AdMob's InterstitialAdLoadCallback. */
package adloading;

import adkit.LoadFailure;

public abstract class LoadCallback {
    public void onLoadFailed(LoadFailure failure) {
    }

    public void onLoaded(LoadableInterstitial ad) {
    }
}
