/* Stand-in for Material's MaterialThemeOverlay (minified d7.a_2): this app sets no theme overlay attribute,
   so the context is used as it is. */
package d7;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 {

    /** = wrap. */
    public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
