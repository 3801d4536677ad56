/* Stand-in for Material's Snackbar: a plain bar (message and optional action button) added at the bottom of
   the nearest FrameLayout; the action runs its listener and dismisses the bar. */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final FrameLayout parent;
    private final LinearLayout bar;
    private final Button action;
    private final int duration;

    private Snackbar(FrameLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(32, 16, 16, 16);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        action.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        View v = view;
        // Stops at the nearest FrameLayout; Material first takes a CoordinatorLayout and otherwise
        // climbs to the content FrameLayout.
        while (v != null && !(v instanceof FrameLayout)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return new Snackbar((FrameLayout) v, text, duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        // The button shows even for empty text or a null listener, and a click with a null
        // listener then throws; Material hides the action in both cases.
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        action.setTextColor(color);
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            bar.postDelayed(this::dismiss, duration == LENGTH_LONG ? 2750 : duration == LENGTH_SHORT ? 1500 : duration);
        }
    }

    private void dismiss() {
        parent.removeView(bar);
    }
}
