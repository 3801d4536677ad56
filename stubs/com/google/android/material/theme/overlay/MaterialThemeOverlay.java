/* Stand-in for Material's MaterialThemeOverlay: this app sets no theme overlay attribute,
   so the context is used as it is. */
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

public final class MaterialThemeOverlay {

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
