/* Stand-in for AdMob's AdView (minified d4.b_2): loading shows a plain placeholder banner ("Ad" on
   a grey bar of the ad size's height) and reports loaded on the main looper. */
package d4;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import adkit.LoadFailure;
import c4.d_2;
import c4.h_2;

public class b_2 extends FrameLayout {
    private String adUnitId;
    private h_2 adSize;
    private d_2 adListener;

    public b_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(d_2 listener) {
        adListener = listener;
    }

    // loadAd
    public void e(a_2 request) {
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
            if (ok) adListener.h();
            else adListener.e(new LoadFailure(adSize == null ? "The ad size must be set." : "Invalid ad unit ID"));
        });
    }

    // destroy: the placeholder goes and no further events are reported
    public void a() {
        removeAllViews();
        adListener = null;
    }
}
