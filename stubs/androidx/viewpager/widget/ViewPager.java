/* Stand-in for AndroidX ViewPager: a ViewGroup that instantiates only the current page
   through its adapter and shows it full size (no swiping or scroll animation). */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    protected PagerAdapter adapter;
    private int current;
    private Object page;
    private int pagePosition = -1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            if (page != null) this.adapter.destroyItem(this, pagePosition, page);
            this.adapter.pager = null;
        }
        page = null;
        pagePosition = -1;
        current = 0;
        this.adapter = adapter;
        if (adapter != null) adapter.pager = this;
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        current = item;
        populate();
    }

    /** Makes the page at the current position (clamped to the adapter's count) the one shown. */
    void populate() {
        int count = adapter == null ? 0 : adapter.getCount();
        current = Math.max(0, Math.min(current, count - 1));
        int wanted = count == 0 ? -1 : current;
        if (page != null && pagePosition == wanted) return;
        if (page != null) adapter.destroyItem(this, pagePosition, page);
        page = wanted < 0 ? null : adapter.instantiateItem(this, wanted);
        pagePosition = wanted;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is placed at the padding's top-left corner; AndroidX offsets each page
        // horizontally by its position.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
