/* Stand-in for Material's R.attr (minified i6.b_2): the attribute ids Material code reads. */
package i6;

import com.mitanor.liveearthmap.livelocations.R;

public final class b_2 {
    public static final int N = R.attr.textAppearanceLineHeightEnabled;
}
