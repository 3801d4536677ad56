package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import c4.d_2;
import adkit.LoadFailure;

import d4.a_2;
import d4.b_2;

/**
 * Companion class to perform ad loading
 *
 */
public class BannerAdLoader {

    private static b_2 bannerAd;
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
        bannerAd = new b_2(activity);
        bannerAd.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        c4.h_2 adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        loadBanner();
    }

    public static void destroy() {
        if (bannerAd != null) {
            bannerAd.a();
        }
    }

    /**
     * Determine the screen width (less decorations) to use for the ad width.
     *
     * @return the ad size for adaptive use
     */
    private c4.h_2 getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return c4.h_2
                .a(activity, adWidth);
    }

    private void loadBanner() {
        container.removeAllViews();
        if (bannerAd.getParent() != null) {
            ((FrameLayout) bannerAd.getParent()).removeAllViews();
        }
        container.addView(bannerAd);

        a_2 adRequest =
                new a_2.a_3()
                        .g();

        bannerAd.setAdListener(new d_2() {

            @Override
            public void e(LoadFailure loadAdError) {
                super.e(loadAdError);
                Log.d("BannerAds", "loadAdMobBanner - onAdFailedToLoad() called with: loadAdError = [" + loadAdError + "]");
            }

            @Override
            public void d() {
            }

            @Override
            public void g0() {
            }

            @Override
            public void h() {
                Log.d("BannerAds", "loadAdMobBanner - onAdLoaded() called");

            }

            @Override
            public void o() {
            }

            @Override
            public void g() {
            }
        });

        // Start loading the ad in the background.
        bannerAd.e(adRequest);
    }

}
