/*
 * An image view that draws an elevation diagram: a tinted background and, once a satellite is
 * known, two dashed rays from the centre, a satellite icon, the wedge between the rays and the
 * elevation as text. All pieces share one geometry. onSizeChanged stores the view centre, and
 * polarToPoint measures angles clockwise from straight up around it. onSatelliteUpdate stores the
 * data and requests a redraw.
 */
package com.mitanor.liveearthmap.livelocations.Allviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.mitanor.liveearthmap.livelocations.R;

import model.SatelliteInfo;
import model.SensorListener;
import model.SatelliteListener;

@SuppressLint("AppCompatCustomView")
public class SatElevationView extends ImageView implements SensorListener {


    private RectF arcBounds = new RectF(0,0,1,1);
    private Point center = new Point();

    SatelliteInfo satelliteInfo;

    public SatElevationView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }


    /**
     * Rotating through a matrix yields a new bitmap whose bounds enclose the turned image, so at
     * 45 degrees it is larger than the source; filtering smooths the edges.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degrees)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    private void drawArc(Canvas canvas, Paint paint) {

        RectF rect = getArcRect();

        // Android arc angles run clockwise from three o'clock. Starting at 315 and sweeping 45
        // therefore fills the wedge from the up-right ray down to the horizontal ray, closed to
        // the rectangle's centre.
        canvas.drawArc(rect, 315, 45, true, paint);
    }

    private void drawLabel(Canvas canvas) {
        Point point =new Point();
        RectF pictureBounds = getArcRect();

        // For a 200 x 200 view the arc rectangle is about 113 wide. The label baseline then starts
        // at x = 100 + 56 = 156 and y = 100 - 22 + 3 = 81, just right of and above the wedge.
        point.x = this.getWidth()/2+(int)pictureBounds.width()/2;
        point.y = this.getHeight()/2-(int)pictureBounds.height()/5+3;

        Paint style = new Paint();
        style.setStyle(Paint.Style.FILL);
        style.setColor(getResources().getColor(R.color.redN));
        style.setAntiAlias(true);
        style.setTypeface(Typeface.DEFAULT);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        style.setTextSize(getResources().getDisplayMetrics().scaledDensity*16);

        canvas.drawText(satelliteInfo.getElevation().toString()+"°", point.x, point.y, style);
    }


    /**
     * The first ray ends 45 degrees clockwise from up at a radius of half the width, for example
     * (170, 29) in a 200 x 200 view.
     */
    private void drawLines(Canvas canvas, Paint paint) {
        Point center = new Point();
        //Center
        Point point = polarToPoint(new Float(this.getWidth()/2), Math.PI/4);

        Path p = new Path();
        center.x = this.getWidth()/2;
        center.y = this.getHeight()/2;
        p.moveTo(center.x, center.y  );
        p.lineTo(point.x, point.y);
        canvas.drawPath(p, paint);


        p = new Path();
        center.x = this.getWidth()/2;
        center.y = this.getHeight()/2;
        point.x =  this.getWidth();
        // The second ray ends at (width, width/2), which is the right-edge midpoint when the view
        // is square.
        point.y =  this.getWidth()/2;
        p.moveTo(center.x, center.y  );
        p.lineTo(point.x, point.y);
        canvas.drawPath(p, paint);
    }

    private void drawBackground(Canvas canvas) {
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.angle_bg);

        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, this.getWidth(), this.getHeight(), false);

        // Drawn straight onto the canvas: setting the view's image or filter here would
        // invalidate it on every draw.
        Paint tint = new Paint();
        tint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.redN), PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(backgroundBitmap, 0, 0, tint);
    }

    private void drawSatelliteIcon(Canvas canvas, Paint paint) {
        Point center = new Point();
        //Center
        Point point = polarToPoint(new Float(this.getWidth()/2), Math.PI/4);

        Bitmap satelliteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.satellite_elevation);
        satelliteBitmap = rotateBitmap(satelliteBitmap, 45);
        // The offsets use the rotated bitmap's size, so the icon is centred on the end of the
        // slanted ray.
        point.x-=satelliteBitmap.getWidth()/2;
        point.y-=satelliteBitmap.getHeight()/2;
        canvas.drawBitmap(satelliteBitmap, point.x ,point.y, null);
    }



    /**
     * Angles are radians clockwise from straight up, around the center field that onSizeChanged
     * sets: x = cx + r·sin(a), y = cy − r·cos(a), truncated to int. With centre (100, 100), r =
     * 100 and a = π/4 this gives (170, 29).
     */
    private Point polarToPoint(Double shortSide, Double angle)
    {
        Point p = new Point();
        Double a = angle;

        p.x = (int)(center.x + shortSide * Math.sin(a));
        p.y = (int)(center.y - shortSide * Math.cos(a));

        return p;
    }


    private RectF getArcRect()
    {
        Point to = new Point();
        RectF rect = new RectF();
        Point center = new Point();
        center.x = this.getWidth()/2;
        center.y = this.getHeight()/2;

        // The radius is (width/5)*4 in integer steps, so 160 for width 200. The 45-degree point
        // (213, -13) and the centre span a 113 x 113 box, and the offset shifts it by half its
        // size so it is centred on (100, 100).
        to = polarToPoint(new Float(this.getWidth()/5*4), Math.PI/4);
        rect.top = to.y;
        rect.left = center.x;
        rect.right = to.x;
        rect.bottom = this.getHeight()/2;

        rect.offset(rect.width()*-1/2,rect.height()/2 );

        return  rect;

    }

    private Point polarToPoint(Float shortSide, Double angle)
    {
        return polarToPoint(new Double(shortSide.floatValue()), angle);
    }



    Paint getPaint()
    {
        Paint pSatellite = new Paint();
        pSatellite = new Paint();
        pSatellite.setColor(getResources().getColor(R.color.redN));
        pSatellite.setAntiAlias(true);
        pSatellite.setTextSize(16);
        pSatellite.setTypeface(Typeface.DEFAULT);
        pSatellite.setStyle(Paint.Style.STROKE);
        pSatellite.setStrokeWidth(2);
        pSatellite.setAlpha(255);
        return pSatellite;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before layout, when a zero size would make scaling the background fail.
        // The background is drawn without data; the diagram parts also need a satellite.
        if(this.getWidth()<= 0 || this.getHeight() <= 0) return;

        Paint paint = getPaint();
        paint.setPathEffect(new DashPathEffect(new float[] {10,5}, 0));

        drawBackground(canvas);
        if(satelliteInfo == null) return;

        if(satelliteInfo.getSatellite() == null) return;

        drawLines(canvas, paint);
        drawSatelliteIcon(canvas, paint);
        drawArc(canvas, paint);
        drawLabel(canvas);

    }




    @Override
    protected void onSizeChanged(int newWidth, int newHight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHight, oldWidth, oldHeight);
        arcBounds.left = 0;
        arcBounds.top = 0;
        arcBounds.right = newWidth;
        arcBounds.bottom = newHight;
        center.x =(int) arcBounds.centerX();
        center.y = (int) arcBounds.centerY();
    }



    @Override
    public void onSatelliteUpdate(SatelliteListener source, SatelliteListener.SensorEventType type) {
        // Only Satellite events are kept. The source is cast without a type check, so it must be a
        // SatelliteInfo. invalidate schedules onDraw to redraw with the new data.
        if(type == SatelliteListener.SensorEventType.Satellite)
        {
            satelliteInfo = (SatelliteInfo)source;
            this.invalidate();
        }

    }
}
