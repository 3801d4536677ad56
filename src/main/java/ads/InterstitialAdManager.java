/*
 * Keeps at most one loaded interstitial ad and uses it to gate starting an activity.
 * showAdThenLaunch shows the ad and starts the intent once it closes or fails to show; with no ad
 * loaded it starts the intent at once. Whenever the held ad is used up or a load fails, a new load
 * is posted on the shared handler 30 seconds later. init must run before any load, because loading
 * uses the stored context.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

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
    private InterstitialAd interstitialAd;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that first calls
     * getInstance, and that thread must have one.
     */
    private final Handler handler = new Handler();

    private InterstitialAdManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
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
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives in the callback; until onAdLoaded runs, interstitialAd stays null and
        // showAdThenLaunch takes its direct-launch branch.
        InterstitialAd.load(context, AdConfig.INTERSTITIAL_AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        // Waits 30,000 ms (30 s) before trying again, and retries after every
                        // failure.
                        handler.postDelayed(
                                this::reloadAd, 30_000);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAdLoaded) {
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
            // The callback is set before show so that both closing the ad and failing to show it
            // still start the intent, once per shown ad.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the reference first stops the same ad from being shown again before
                    // the reload completes.
                    interstitialAd = null;
                    handler.postDelayed(
                            this::reloadAfterDismiss, 30_000);
                    activity.startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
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
            interstitialAd.show(activity);
        } else {
            // The intent starts immediately and a load is retried after 30 s, so a later call may
            // find an ad ready.
            activity.startActivity(intent);
            handler.postDelayed(
                    this::retryLoad, 30_000);
        }
    }


}
