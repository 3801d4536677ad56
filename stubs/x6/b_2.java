/* Stand-in for Material's MaterialAttributes (minified x6.b_2): resolves theme attributes. */
package x6;

import android.content.Context;
import android.util.TypedValue;

public final class b_2 {

    /** = resolveBoolean: the theme's boolean value of attr, or the default when unset or not a boolean. */
    public static boolean b(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
