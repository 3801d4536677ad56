/* Stand-in for Material's MaterialResources: reads dimensions from styled attributes. */
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class MaterialResources {

    /** The value at index (a theme attribute reference is resolved), or the default. */
    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray resolved = context.getTheme().obtainStyledAttributes(new int[] {value.data});
            int size = resolved.getDimensionPixelSize(0, defaultValue);
            resolved.recycle();
            return size;
        }
        return attributes.getDimensionPixelSize(index, defaultValue);
    }
}
