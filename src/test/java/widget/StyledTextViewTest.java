/*
 * Checks where StyledTextView takes its line height from. It comes from a text appearance named in
 * the XML attributes, or from one applied later through setTextAppearance. An explicit lineHeight
 * attribute wins even when an appearance is also given.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.util.AttributeSet;

import com.mitanor.liveearthmap.livelocations.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyledTextViewTest {

    @Test
    public void takesTheLineHeightOfItsTextAppearanceUnlessItSetsItsOwn() {
        Context context = RuntimeEnvironment.getApplication();
        // The LineHeightText appearance is expected to give 48dp. px converts that with the
        // display density so it can be compared with getLineHeight, which is in pixels.
        int appearance = px(context, 48);
        AttributeSet inflated = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/LineHeightText").build();
        assertEquals(appearance, new StyledTextView(context, inflated).getLineHeight());

        StyledTextView later = new StyledTextView(context, Robolectric.buildAttributeSet().build());
        // A plain view has to start with a different height. Otherwise the assert after
        // setTextAppearance would pass even if that call changed nothing.
        assertNotEquals(appearance, later.getLineHeight());
        later.setTextAppearance(context, R.style.LineHeightText);
        assertEquals(appearance, later.getLineHeight());

        AttributeSet own = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/LineHeightText")
                .addAttribute(android.R.attr.lineHeight, "20dp").build();
        assertEquals(px(context, 20), new StyledTextView(context, own).getLineHeight());
    }

    private static int px(Context context, int dp) {
        // Math.round, not truncation: 20dp at density 2.625 is 52.5, which becomes 53.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
