/* Stand-in for Material's R: the attribute ids Material code reads. */
package com.google.android.material;

public final class R {

    public static final class attr {
        public static final int textAppearanceLineHeightEnabled = com.mitanor.liveearthmap.livelocations.R.attr.textAppearanceLineHeightEnabled;
    }
}
