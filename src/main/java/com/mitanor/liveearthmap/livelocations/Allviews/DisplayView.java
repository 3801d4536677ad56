/*
 * A ConstraintLayout with no added behaviour, usable from layout XML through its inflation
 * constructor.
 */
package com.mitanor.liveearthmap.livelocations.Allviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DisplayView extends ConstraintLayout {
    public DisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
