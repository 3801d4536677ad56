/* Stand-in for AdMob's InterstitialAd: loads a placeholder ad (posted) and shows it as a plain
   full-screen dialog ("Ad" and a Close button), reporting shown, then dismissed when closed. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private FullScreenContentCallback contentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        post(() -> {
            // Only a null or empty unit ID fails; any other ID loads a placeholder ad on the next
            // main-looper turn, with no network request.
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit ID"));
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    // The reports are posted, so a callback set right after show() still gets them.
    public void show(Activity activity) {
        if (shown || activity.isFinishing() || activity.isDestroyed()) {
            String why = shown ? "The ad has already been shown." : "The activity is finishing.";
            post(() -> {
                if (contentCallback != null) contentCallback.onAdFailedToShowFullScreenContent(new AdError(why));
            });
            return;
        }
        shown = true;
        // A Dialog over the activity stands in for the real ad activity; Back cancels it, which
        // also fires the dismiss listener below.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (contentCallback != null) contentCallback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        post(() -> {
            if (contentCallback != null) contentCallback.onAdShowedFullScreenContent();
        });
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
