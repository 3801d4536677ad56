/* Stand-in for AutoScrollViewPager: a ViewPager that moves to the next page every interval through a
   main-looper Handler, wrapping from the last page to the first when cycling. */
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::next;
    private long interval = 1500;
    private boolean cycle;
    private boolean running;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        running = true;
        schedule();
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (running) schedule();
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    private void next() {
        int count = adapter == null ? 0 : adapter.getCount();
        int item = getCurrentItem() + 1;
        if (item >= count && cycle) item = 0;
        if (item < count) setCurrentItem(item);
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        handler.removeCallbacks(tick);
    }
}
