/* Stand-in for Material's NavigationView: inflates the menu resource named by app:menu and shows each visible
   item as a clickable row (no header, icons or styling); hiding an item hides its row. */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.mitanor.liveearthmap.livelocations.R;

public class NavigationView extends FrameLayout {
    private final LinearLayout rows;
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        setClickable(true);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        addView(scroll);
        // The framework's menu model; it reports every change of its items (visibility included) here.
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                showRows();
            }
        };
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.menu});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        showRows();
    }

    private void showRows() {
        rows.removeAllViews();
        addRows(menu);
    }

    private void addRows(Menu items) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setPadding(48, 36, 48, 36);
            row.setVisibility(item.isVisible() ? VISIBLE : GONE);
            row.setOnClickListener(v -> {
                // The listener's result is ignored, and disabled items still report clicks here;
                // Material reports no click for a disabled item and uses the result to decide
                // whether a checkable item becomes checked.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            rows.addView(row);
            if (item.hasSubMenu() && item.isVisible()) addRows(item.getSubMenu());
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
