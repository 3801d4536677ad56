/*
 * Builds one anchored adaptive banner sized to the screen width, attaches it to the given
 * container and starts loading it as soon as an instance is constructed. The constructor creates
 * the view, sets its unit id and the size from getAdSize, then calls loadBanner, which places the
 * view and issues the request. The view lives in a static field, so each new instance replaces the
 * one that the static destroy method will release.
 */
package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Companion class to perform ad loading
 *
 */
public class BannerAdLoader {

    /**
     * Shared across instances; only the most recently constructed banner can be reached by
     * destroy.
     */
    private static AdManagerAdView bannerAd;
    private Activity activity;
    private FrameLayout container;

    /**
     * Constructor
     *
     * @param activity  The active activity
     * @param container The container view for the ad banner
     */
    public BannerAdLoader(Activity activity,
                          FrameLayout container) {
        this.activity = activity;
        this.container = container;
        // The view uses the activity as its context, and its unit id and size are set before
        // loadBanner requests an ad.
        bannerAd = new AdManagerAdView(activity);
        bannerAd.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        loadBanner();
    }

    /**
     * Does nothing if no loader was ever constructed; otherwise destroys only the last banner
     * created.
     */
    public static void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Determine the screen width (less decorations) to use for the ad width.
     *
     * @return the ad size for adaptive use
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent units and truncates: 1080 px at density
        // 2.75 gives 392.7, so the ad width is 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void loadBanner() {
        // Clearing the container first leaves the banner as its only child.
        container.removeAllViews();
        // A view may have only one parent, so addView would throw if the banner were still
        // attached elsewhere; the cast assumes any previous parent is a FrameLayout.
        if (bannerAd.getParent() != null) {
            ((FrameLayout) bannerAd.getParent()).removeAllViews();
        }
        container.addView(bannerAd);

        AdManagerAdRequest adRequest =
                new AdManagerAdRequest.Builder()
                        .build();

        // Only load failures and successes are logged; a failure triggers no retry, and the other
        // callbacks do nothing.
        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("BannerAds", "loadAdMobBanner - onAdFailedToLoad() called with: loadAdError = [" + loadAdError + "]");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                Log.d("BannerAds", "loadAdMobBanner - onAdLoaded() called");

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdImpression() {
            }
        });

        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }

}
