/*
 * An image view that draws a compass image with a dashed pointer line and turns itself to a
 * satellite's azimuth. It finds its CompassView parent when attached to a window and reads the
 * parent's scale radius to size the line. Updates hide the view while no satellite is present.
 */
package com.mitanor.liveearthmap.livelocations.Allviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mitanor.liveearthmap.livelocations.R;

import utils.ConnectivityUtils;

import model.SatelliteInfo;
import model.SensorListener;
import model.SatelliteListener;

@SuppressLint("AppCompatCustomView")
public class SatAzimuthView extends ImageView implements SensorListener {


    CompassView compassView;
    public SatAzimuthView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    private void drawCompassImage(Canvas canvas)
    {

        // The bitmap is decoded on every draw and placed horizontally centred, 5 px below the top
        // edge; a 300 px wide view with a 100 px wide image puts it at x = 100.
        Bitmap mageBitmap =BitmapFactory.decodeResource(getResources(), ConnectivityUtils.getCompassImageRes());
        canvas.drawBitmap(mageBitmap,
                (this.getWidth()/2- mageBitmap.getWidth()/2), 5, null);
    }
    private void drawAzimuthLine(Canvas canvas)
    {

        if(compassView != null)
        {
            Paint paint = getPaint();
            paint.setPathEffect(new DashPathEffect(new float[] {10,5}, 0));

            Point point1 = new Point();
            point1.x = this.getWidth()/2;
            // The dashed line (10 px on, 5 px off) runs straight up from 60 px above the centre to
            // the compass radius above the centre. With height 400 and radius 150 it spans y = 140
            // to y = 50.
            point1.y = this.getHeight()/2-60;
            Point point2 = new Point();

            point2.x = point1.x;
            point2.y = this.getHeight()/2- compassView.getRadius().intValue();
            Path p = new Path();

            p.moveTo(point1.x, point1.y);
            p.lineTo(point2.x, point2.y);

          canvas.drawPath(p, paint);

        }
    }

    Paint getPaint()
    {
        Paint pSatellite = new Paint();
        pSatellite = new Paint();
        pSatellite.setColor(getResources().getColor(R.color.redN));
        pSatellite.setAntiAlias(true);
        pSatellite.setStyle(Paint.Style.STROKE);
        pSatellite.setStrokeWidth(2);
        pSatellite.setAlpha(255);
        return pSatellite;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.getParent() instanceof CompassView)
        {
            compassView = (CompassView)this.getParent();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCompassImage(canvas);

        drawAzimuthLine(canvas);
    }




    @Override
    public void onSatelliteUpdate(SatelliteListener source, SatelliteListener.SensorEventType type) {

        if (type == SatelliteListener.SensorEventType.Satellite && source instanceof SatelliteInfo) {

            SatelliteInfo data = (SatelliteInfo) source;

            if (data.getSatellite() == null) {
                this.setVisibility(INVISIBLE);
            } else {
                this.setVisibility(VISIBLE);

                this.setAzimut(data.getAzimuth());
            }

        }

    }


    /**
     * setRotation turns the whole view, image and line alike, clockwise by this many degrees about
     * its pivot, which by default is the view centre. An azimuth of 90 therefore points the line
     * to the right.
     */
    public void setAzimut(Integer azimut) {

        this.setRotation(azimut);
    }




}
