package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import c4.l_2;
import c4.m_2;

import p4.a_2;
import p4.b_2;

/**
 * Shows an interstitial ad, then launches an activity. If no ad is loaded,
 * the activity is launched directly.
 * <p>
 * This is a singleton. Do not use new operator to create an instance.
 *
 */
public class InterstitialAdManager {

    private static InterstitialAdManager instance;
    private Context context;
    private a_2 interstitialAd;
    private final Handler handler = new Handler();

    private InterstitialAdManager() {
    }

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private void retryLoad() {
        loadAd();
    }

    /**
     * Loads an ad and saves the ad instance in the object's field
     */
    private void loadAd() {
        c4.g_2 adRequest = new c4.g_2.a_2().g();

        a_2.b(context, AdConfig.INTERSTITIAL_AD_UNIT_ID, adRequest,
                new b_2() {
                    @Override
                    public void a(m_2 loadAdError) {
                        interstitialAd = null;
                        handler.postDelayed(
                                this::reloadAd, 30_000);
                    }

                    @Override
                    public void b(a_2 interstitialAdLoaded) {
                        interstitialAd = interstitialAdLoaded;
                    }

                    private void reloadAd() {
                        loadAd();
                    }
                }
        );
    }

    /**
     * Stores the context and starts loading an ad.
     *
     * @param context The context
     */
    public void init(Context context) {
        this.context = context;
        loadAd();
    }

    /**
     * Shows an ad then launches the given intent. If no ad is
     * loaded, the intent will be launched, and will try to load an ad in the
     * background.
     *
     * @param activity the active activity
     * @param intent   target intent to launch
     */
    public void showAdThenLaunch(Activity activity, Intent intent) {
        if (interstitialAd != null) {
            interstitialAd.c(new l_2() {
                @Override
                public void b() {
                    interstitialAd = null;
                    handler.postDelayed(
                            this::reloadAfterDismiss, 30_000);
                    activity.startActivity(intent);
                }

                @Override
                public void c(c4.b_2 adError) {
                    // Don't forget to set the ad reference to null so you don't show the ad a second time.
                    interstitialAd = null;
                    handler.postDelayed(
                            this::reloadAfterFailure, 30_000);
                    activity.startActivity(intent);
                }

                private void reloadAfterDismiss() {
                    loadAd();
                }

                private void reloadAfterFailure() {
                    loadAd();
                }
            });
            interstitialAd.e(activity);
        } else {
            activity.startActivity(intent);
            handler.postDelayed(
                    this::retryLoad, 30_000);
        }
    }


}
