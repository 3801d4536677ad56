/*
 * Clips its children to a rounded rectangle or a circle and can stroke a border along that shape.
 * Size changes rebuild the clip paths at full size and the border paths inset by half the stroke,
 * so the stroke stays inside the view. The setters rebuild the paths or just redraw, as each
 * needs. dispatchDraw clips, draws the children, restores, then strokes the border on top.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapedRelativeLayout extends RelativeLayout {
  private Path clipRoundPath = new Path();
  private Path clipCirclePath = new Path();
  private Path borderRoundPath = new Path();
  private Path borderCirclePath = new Path();
  private int borderWidth = 0;
  private boolean drawBorder = false;
  private int borderColor = Color.LTGRAY;
  /**
   * Pixels per dp; at density 2.0, for example, the default 25 dp radius becomes 50 px.
   */
  private float density = 1.0f;
  private boolean shapeCircle = false;
  private float cornerRadius;
  private float centerX;
  private float centerY;
  private float halfWidth;
  private float halfHeight;
  private int borderInset;
  private Paint borderPaint = new Paint();
  private RectF rect = new RectF(0, 0, 0, 0);
  private RectF borderRect = new RectF(0, 0, 0, 0);
  private int saveCount;

  public ShapedRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShapedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    density = getResources().getDisplayMetrics().density;

    cornerRadius = dpToPx(25);

    borderPaint.setAntiAlias(true);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(borderColor);
    // The view has no size yet, so the border paths built here come from zero sizes and are
    // replaced in onSizeChanged.
    setBorderWidth(Math.round(dpToPx(2)));
  }

  private float dpToPx(float dp) {
    return (dp * density);
  }

  private void updateCirclePath() {
    // Skipped in the layout editor preview, which leaves the border paths empty there.
    if (isInEditMode()) {
      return;
    }

    borderCirclePath.reset();
    // The radius fits the smaller half-dimension minus the inset; a 200 x 100 px view with inset 3
    // gives radius 47, centred at (100, 50).
    borderCirclePath.addCircle(centerX, centerY,
        Math.min(halfWidth - borderInset, halfHeight - borderInset), Path.Direction.CW);
    borderCirclePath.close();
  }

  private void updateRoundPath() {
    if (isInEditMode()) {
      return;
    }

    borderRect.left = getRect().left + borderInset;
    borderRect.top = getRect().top + borderInset;
    borderRect.right = getRect().right - borderInset;
    borderRect.bottom = getRect().bottom - borderInset;

    borderRoundPath.reset();
    // Both the rectangle and the corner radius shrink by the inset, so a stroke centred on this
    // path reaches outward exactly to the clip outline.
    borderRoundPath.addRoundRect(borderRect, cornerRadius - borderInset,
        cornerRadius - borderInset, Path.Direction.CW);
    borderRoundPath.close();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    getRect().left = 0;
    getRect().top = 0;
    getRect().right = w;
    getRect().bottom = h;

    clipRoundPath.reset();
    clipRoundPath.addRoundRect(getRect(), cornerRadius, cornerRadius, Path.Direction.CW);
    clipRoundPath.close();

    halfWidth = w / 2.0f;
    halfHeight = h / 2.0f;
    centerX = halfWidth;
    centerY = halfHeight;

    clipCirclePath.reset();
    clipCirclePath.addCircle(centerX, centerY, Math.min(halfWidth, halfHeight), Path.Direction.CW);
    clipCirclePath.close();

    updateRoundPath();
    updateCirclePath();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    saveCount = canvas.save();
    canvas.clipPath(shapeCircle ? clipCirclePath : clipRoundPath);
    super.dispatchDraw(canvas);
    // The border is drawn after restoring, so the clip does not cut it and it lies over the
    // children.
    canvas.restoreToCount(saveCount);

    if (drawBorder) {
      canvas.drawPath(shapeCircle ? borderCirclePath : borderRoundPath, borderPaint);
    }
  }

  public RectF getRect() {
    return rect;
  }

  public void setRect(RectF rect) {
  }

  public void setBorderWidth(int dp) {
    borderWidth = dp;
    // The width is in pixels and borderWidth / 2 is integer division, so 6 gives inset 3, 5 gives
    // 2, and 0 or 1 gives 0, which is raised to 1.
    borderInset = Math.round(borderWidth / 2);
    if (borderInset == 0) {
      borderInset = 1;
    }
    borderPaint.setStrokeWidth(borderWidth);
    updateCirclePath();
    updateRoundPath();
    invalidate();
  }

  public void setDrawBorder(boolean drawBorder) {
    this.drawBorder = drawBorder;
    invalidate();
  }

  public void setShapeCircle(boolean shapeCircle) {
    // The paths for both shapes are kept up to date, so switching only needs a redraw.
    this.shapeCircle = shapeCircle;
    invalidate();
  }

  public void setBorderColor(int color) {
    borderColor = color;
    borderPaint.setColor(borderColor);
    invalidate();
  }

  public void setCornerRadius(int cornerRadiusDP) {
    cornerRadius = dpToPx(cornerRadiusDP);
    // Rebuilds the clip and border paths with the new radius for the current size.
    onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    invalidate();
  }

}
