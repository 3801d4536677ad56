/* Stand-in for AndroidX PagerAdapter: supplies the pages of a ViewPager (b_2). */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    b_2 pager;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** = notifyDataSetChanged: the pager re-populates. */
    public void i() {
        if (pager != null) pager.populate();
    }
}
