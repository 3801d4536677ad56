/* Stand-in for AdMob's InterstitialAd: loads a placeholder ad (posted) and shows it as a plain
   full-screen dialog ("Ad" and a Close button), reporting shown, then dismissed when closed. */
package adloading;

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

import adkit.AdFailure;
import adkit.ContentCallback;
import adkit.LoadFailure;

public final class LoadableInterstitial {
    private ContentCallback contentCallback;
    private boolean shown;

    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onLoadFailed(new LoadFailure("Invalid ad unit ID"));
            } else {
                callback.onLoaded(new LoadableInterstitial());
            }
        });
    }

    public static void b(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        load(context, adUnitId, request, callback);
    }

    public void setContentCallback(ContentCallback callback) {
        contentCallback = callback;
    }

    public void c(ContentCallback callback) { setContentCallback(callback); }

    // The reports are posted, so a callback set right after show() still gets them.
    public void show(Activity activity) {
        if (shown || activity.isFinishing() || activity.isDestroyed()) {
            String why = shown ? "The ad has already been shown." : "The activity is finishing.";
            post(() -> {
                if (contentCallback != null) contentCallback.onFailedToShow(new AdFailure(why));
            });
            return;
        }
        shown = true;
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
            if (contentCallback != null) contentCallback.onDismissed();
        });
        dialog.show();
        post(() -> {
            if (contentCallback != null) contentCallback.onShown();
        });
    }

    public void e(Activity activity) { show(activity); }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
