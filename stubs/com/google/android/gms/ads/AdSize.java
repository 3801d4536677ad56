/* Stand-in for AdMob's AdSize: an anchored adaptive banner size, in dp. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // the given width, a standard banner height
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Fixed 50dp height; AdMob derives it from screen size.
        return new AdSize(widthDp, 50);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
