/* Stand-in for Material's MaterialResources (minified x6.c_2): reads dimensions from styled attributes. */
package x6;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class c_2 {

    /** = getDimensionPixelSize: the value at index (a theme attribute reference is resolved), or the default. */
    public static int c(Context context, TypedArray attributes, int index, int defaultValue) {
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
