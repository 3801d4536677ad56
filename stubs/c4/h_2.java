/* Stand-in for AdMob's AdSize (minified c4.h_2): an anchored adaptive banner size, in dp. */
package c4;

import android.content.Context;

public final class h_2 {
    private final int width;
    private final int height;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // getCurrentOrientationAnchoredAdaptiveBannerAdSize: the given width, a standard banner height
    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp, 50);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
