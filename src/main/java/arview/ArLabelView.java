/*
 * Base view for an AR label, holding the angles that place it, a visibility flag and three Paint
 * objects made in the constructor.
 */
package arview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public class ArLabelView extends View {
protected Paint textPaint, borderPaint, fillPaint;
    /**
     * Only elevation is initialised to −1; azimuth starts at 0.
     */
    public volatile float azimuth, elevation = -1;
    protected int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    protected int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    protected float azimuthDegrees = 29;
    protected float elevationDegrees = 19;
    public volatile boolean visible = false;

    public ArLabelView(Context context) {
        super(context);
        textPaint = new Paint();
        borderPaint = new Paint();
        fillPaint = new Paint();
    }

}
