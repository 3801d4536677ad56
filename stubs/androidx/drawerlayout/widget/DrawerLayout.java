/* Stand-in for AndroidX DrawerLayout: a FrameLayout whose child with a start/end layout_gravity is the drawer,
   hidden when closed and shown over the content when open; it counts as open once the open has settled on a
   later turn of the UI thread (no slide animation or drag). */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable settle = () -> settled = true;
    /**
     * One flag serves every drawer, while AndroidX tracks open state per drawer, so closing either
     * side clears it.
     */
    private boolean settled;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) getChildAt(i).setVisibility(GONE);
        }
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) return getChildAt(i);
        }
        return null;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        // A side with no drawer returns quietly here; AndroidX throws IllegalArgumentException.
        if (drawer == null || drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        handler.post(settle);
    }

    /** True only once the open has settled. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return settled && drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) return;
        handler.removeCallbacks(settle);
        settled = false;
        drawer.setVisibility(GONE);
    }
}
