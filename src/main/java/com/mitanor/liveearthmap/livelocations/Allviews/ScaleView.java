/*
 * Custom View drawing a compass dial: getRadius sizes it from the current view size,
 * getInnerRadius derives the tick start from it, and onDraw rotates the canvas per tick so each
 * tick and letter is drawn pointing straight up.
 */
package com.mitanor.liveearthmap.livelocations.Allviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The compass ring drawn centred in the view: a circle, a tick every 10° (longer every 30°) and the
 * letters N, E, S, W, north at the top.
 */
public class ScaleView extends View {
    private static final String[] LETTERS = {"N", "E", "S", "W"};
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letters = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction; scales the stroke, text size and margin from dp to px.
     */
    private final float density;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * density);
        letters.setColor(Color.WHITE);
        letters.setTextAlign(Paint.Align.CENTER);
        letters.setTextSize(14 * density);
    }

    /** Outer radius in px: half the smaller side less a margin. */
    public Float getRadius() {
        // Example: a 400x300 px view at density 2 gives 300/2 - 8 = 142 px; the max keeps a tiny
        // view from getting a negative radius.
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - 4 * density);
    }

    /** Radius in px where the ticks start (the long ones reach the outer circle). */
    public Float getInnerRadius() {
        return getRadius() * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getRadius();
        float inner = getInnerRadius();
        canvas.drawCircle(cx, cy, radius, ring);
        for (int degrees = 0; degrees < 360; degrees += 10) {
            // Every third tick (0°, 30°, 60°...) reaches the outer circle; the others stop halfway
            // between the inner and outer radius.
            float end = degrees % 30 == 0 ? radius : (inner + radius) / 2;
            // save/restore undoes each rotation, so the angles do not accumulate across
            // iterations.
            canvas.save();
            canvas.rotate(degrees, cx, cy);
            canvas.drawLine(cx, cy - inner, cx, cy - end, ring);
            if (degrees % 90 == 0) {
                // The letter sits just inside the tick start and turns with its tick, so E, S and
                // W are drawn rotated by 90°, 180° and 270°.
                canvas.drawText(LETTERS[degrees / 90], cx, cy - inner + letters.getTextSize() * 1.2f, letters);
            }
            canvas.restore();
        }
    }
}
