/*
 * Text view that applies the Material theme overlay and then sets a line height read from its text
 * appearance style. At construction, and again in setTextAppearance, the line height is the first
 * of two dimension attributes in the text appearance that resolves to a non-negative pixel size.
 * The constructor skips this when the view's own attributes or default style already define one of
 * those attributes. The whole step is skipped when textAppearanceLineHeightEnabled resolves to
 * false.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.res.ResourceIds;

/**
 * Customized text views with style support
 */
public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context, AttributeSet attrs) {
        // Falls back to the platform textViewStyle, so the default style applies when no style
        // attribute is given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before it reaches the superclass, so getContext() later returns
        // the wrapped context that applyTextAppearance reads.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyTextAppearance(attrs, defStyleAttr, 0 /* defStyleRes */);
    }

    private void applyLineHeight(Resources.Theme theme, int resId) {
        int lineHeight;
        TypedArray ta = theme.obtainStyledAttributes(resId, ResourceIds.STYLEABLE_85);
        lineHeight = findFirstAttribute(getContext(), ta, ResourceIds.STYLEABLE_85_INDEX_1, ResourceIds.STYLEABLE_85_INDEX_2);
        ta.recycle();

        // A value of -1 means neither attribute resolved, and the current line height is left as
        // it is.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isStyleEnabled(Context context) {
        // Defaults to true when the theme does not define the attribute.
        return com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int getTextAppearanceResId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta;
        ta = theme.obtainStyledAttributes(attrs, ResourceIds.STYLEABLE_86, defStyleAttr, defStyleRes);

        // -1 marks a missing text appearance, and applyTextAppearance then does nothing.
        int resId = ta.getResourceId(ResourceIds.STYLEABLE_86_INDEX_0, -1);
        ta.recycle();

        return resId;
    }

    private void applyTextAppearance(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context ctx = getContext();
        if (isStyleEnabled(ctx)) {
            Resources.Theme theme = ctx.getTheme();
            if (!hasStyleAttribute(ctx, theme, attrs, defStyleAttr, defStyleRes)) {
                int textAppearanceResId = getTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
                if (textAppearanceResId != -1) {
                    applyLineHeight(theme, textAppearanceResId);
                }
            }
        }
    }

    private static int findFirstAttribute(Context ctx, TypedArray ta, int... attrs) {
        int first = -1;
        // Stops at the first non-negative size: sizes -1 then 24 return 24, and -1 then -1 return
        // -1. A size of 0 also ends the loop.
        for (int i = 0; i < attrs.length && first < 0; i++) {
            first = com.google.android.material.resources.MaterialResources.getDimensionPixelSize(ctx, ta, attrs[i], -1);
        }
        return first;
    }

    private static boolean hasStyleAttribute(Context ctx, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = theme.obtainStyledAttributes(attrs, ResourceIds.STYLEABLE_86, defStyleAttr, defStyleRes);
        int first = findFirstAttribute(ctx, ta, ResourceIds.STYLEABLE_86_INDEX_1, ResourceIds.STYLEABLE_86_INDEX_2);

        ta.recycle();

        return first != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (isStyleEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

}
