package tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Analytics events for the home screen's feature tiles. */
public final class FeatureTracker {

    private FeatureTracker() {
    }

    public static void trackAr(Context context) {
        track(context, "open_ar_view");
    }

    public static void trackFinder(Context context) {
        track(context, "open_satellite_finder");
    }

    public static void trackAltitude(Context context) {
        track(context, "open_altitude");
    }

    public static void trackFeature(Context context) {
        track(context, "open_feature");
    }

    private static void track(Context context, String event) {
        Bundle params = new Bundle();
        params.putString("screen", context.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
