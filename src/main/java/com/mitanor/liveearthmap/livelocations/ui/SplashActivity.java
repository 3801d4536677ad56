/*
 * Splash screen that, for non-premium users, loads an interstitial ad on each start and reveals
 * the agreement section once that load succeeds or fails. A granted permission request instead
 * schedules a 4.5 second timed reveal. The pulsing continue button opens MainActivity, first
 * showing the loaded ad when the user is not premium, and a link opens the bundled privacy policy
 * in a dialog. The shared Handler carries only the delayed reveal, so clearing its callbacks in
 * the ad callbacks or on back press cancels a pending reveal.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import ads.AdsHelper;
import ads.BillingManager;
import ads.InterstitialAdManager;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.liveearthmap.livelocations.R;

public class SplashActivity extends BaseActivity {

    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    Handler handler;
    ImageView continueButton;
    LinearLayout agreementSection;

    private FirebaseAnalytics analytics3;

    /**
     * On API 30 and up this reads the installer from InstallSourceInfo, and it falls back to
     * getInstallerPackageName when that info is null or on older devices. Either source can give
     * null for an app not installed through a store.
     */
    private static String getInstallerName(android.content.Context context) {
        try {
            String packageName = context.getPackageName();
            android.content.pm.PackageManager pm = context.getPackageManager();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                android.content.pm.InstallSourceInfo info = pm.getInstallSourceInfo(packageName);
                if (info != null) return info.getInstallingPackageName();
            }
            return pm.getInstallerPackageName(packageName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected int getLayoutId() {
        return R.layout.splash_screen;
    }

    @Override
    public void onBackPressed() {
        // Clearing the handler keeps a pending delayed reveal from running after back is pressed,
        // and finishAffinity also finishes the activities beneath this one in the task.
        super.onBackPressed();
        handler.removeCallbacksAndMessages(null);

        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        new BillingManager(SplashActivity.this);
        AdsHelper.init();
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });



        agreementSection = findViewById(R.id.agreement_section);
        agreementSection.setVisibility(View.INVISIBLE);
        continueButton = findViewById(R.id.continueButton);
        handler = new Handler();



        BillingManager.isPremium();


        analytics3 = FirebaseAnalytics.getInstance(this);


        // pulsing animation on the continue button
        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        // Each time zoomIn ends, its listener clears it and starts it again on the continue
        // button, so the pulse loops without end.
        zoomIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ImageView buttonContinue = findViewById(R.id.continueButton);
                buttonContinue.clearAnimation();
                buttonContinue.startAnimation(zoomIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Button buttonContinue = findViewById(R.id.continueButton);
                buttonContinue.clearAnimation();
                buttonContinue.startAnimation(zoomOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ImageView continueButton = findViewById(R.id.continueButton);
        continueButton.startAnimation(zoomIn);

        ImageView button1 = findViewById(R.id.continueButton);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // Premium users go straight to MainActivity and the splash is finished. Others go
                // through showAdThenStart, which starts MainActivity after the ad closes or fails
                // to show, or at once if no ad is loaded.
                if (!BillingManager.isPremium()) {
                    showAdThenStart(SplashActivity.this, intent);
                } else {
                    startActivity(intent);
                    finish();
                }

            }
        });


        TextView OptHeader =  findViewById(R.id.privacy_policy);

        OptHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 101 is handled. A granted first result schedules the delayed reveal,
        // while a denial or an empty result array, as when the request is interrupted, closes the
        // splash.
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAgreementAfterDelay();
                } else {
                    finish();
                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // report which store installed the app
        Bundle bundle = new Bundle();
        // String concatenation turns a null installer name into the text null, so the parameter
        // value is never null.
        bundle.putString("playstore", "outside" + getInstallerName(this));
        analytics3.logEvent("outside", bundle);

        // Runs on every onStart, so coming back to this screen starts a fresh ad load.
        loadInterstitialAd(SplashActivity.this);

    }

    public void loadInterstitialAd(Activity context) {
        InterstitialAdManager.getInstance().init(this);
        String adUnitId = AdsHelper.adUnitId;

        // Premium users skip the request entirely, leaving interstitialAd unset and the agreement
        // section unchanged.
        if (!BillingManager.isPremium()) {
            try {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnitId, adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Both load callbacks show the agreement section and cancel any pending
                        // delayed reveal, so the section appears as soon as the load settles. A
                        // failure leaves interstitialAd null, so the click path skips the ad.
                        interstitialAd = null;
                        handler.removeCallbacksAndMessages(null);

                        agreementSection.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field, hence the qualified assignment
                        // that keeps the ad for showAdThenStart.
                        SplashActivity.this.interstitialAd = interstitialAd;

                        agreementSection.setVisibility(View.VISIBLE);

                        handler.removeCallbacksAndMessages(null);
                        Log.i("TAG", "onAdLoaded");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAgreementAfterDelay() {
        // Fallback reveal 4500 ms later on the looper the handler was created on, unless an ad
        // callback or back press clears the handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                agreementSection.setVisibility(View.VISIBLE);
            }
        }, 4500);
    }

    public void showAdThenStart(Activity context, final Intent Intent) {
        try {


            if (interstitialAd != null) {

                interstitialAd.show(context);

                // Dismissal and failure to show both lead to the target activity. Once the ad has
                // shown, the field is cleared so the same ad object is not offered again.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        startActivity(Intent);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        startActivity(Intent);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                // Without a loaded ad the target activity starts at once.
                startActivity(Intent);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public final void showPrivacyPolicy() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacy_dailog);
        Window window = dialog.getWindow();
        WebView webView = (WebView) dialog.findViewById(R.id.webview_privcy);
        try {
            // Loads the policy page bundled in the app's assets folder; if loading throws, the
            // splash activity itself is finished.
            webView.loadUrl( "file:///android_asset/privacy_policy.html");

        } catch (Exception e) {
            Log.i("TAG", "onCreate: failed");
          finish();
        }
        // A transparent window background lets the dialog layout's own background show instead of
        // the default window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView imageButton = (AppCompatImageView) dialog.findViewById(R.id.cancel);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });

        dialog.show();
    }

}
