/* Stand-in for AdMob's AdManagerAdView: loading shows a plain placeholder banner ("Ad" on
   a grey bar of the ad size's height) and reports loaded on the main looper. */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdManagerAdRequest request) {
        // The only checks are a non-empty unit ID and a set size; no ad is fetched, and the
        // placeholder is the size in dp times screen density.
        boolean ok = adUnitId != null && !adUnitId.isEmpty() && adSize != null;
        if (ok) {
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            float density = getResources().getDisplayMetrics().density;
            addView(label, new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density), Gravity.CENTER_HORIZONTAL));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (ok) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(new LoadAdError(adSize == null ? "The ad size must be set." : "Invalid ad unit ID"));
        });
    }

    // the placeholder goes and no further events are reported
    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
