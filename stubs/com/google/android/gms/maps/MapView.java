/* Stand-in for Google Maps' MapView: a plain view whose background colour tells the map type and
   that draws its map's circles and markers around the camera target (equirectangular, by zoom). */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111_320;
    // Indexed by map type: none, normal (light beige), satellite (dark green-blue),
    // terrain (brown), hybrid (dark olive).
    private static final int[] COLOURS = {0xFFE0E0E0, 0xFFF2EEE3, 0xFF1E3B3F, 0xFF9C7A55, 0xFF3E4A2C};

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        showMapType(map.getMapType());
    }

    // Nothing to restore or start: there is no renderer.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        invalidate();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    void showMapType(int type) {
        setBackgroundColor(COLOURS[type]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        float density = getResources().getDisplayMetrics().density;
        // Latitude is not Mercator-stretched as on the real map; the world is 256·2^zoom dp over
        // 360 degrees, e.g. zoom 2, density 1: 1024/360 ≈ 2.84 px per degree.
        float pxPerDegree = (float) (256 * Math.pow(2, camera.zoom) / 360) * density;
        for (CircleOptions circle : map.getCircles()) {
            float radius = (float) (circle.getRadius() / METRES_PER_DEGREE) * pxPerDegree;
            float cx = x(circle.getCenter(), camera, pxPerDegree), cy = y(circle.getCenter(), camera, pxPerDegree);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : map.getMarkers()) {
            float hue = marker.getIcon() == null ? 0 : marker.getIcon().getHue();
            paint.setColor(Color.HSVToColor(new float[]{hue, 1, 1}));
            // Markers are 6 dp dots in the icon's hue (0, red, with no icon), not pins, and titles
            // are never drawn.
            canvas.drawCircle(x(marker.getPosition(), camera, pxPerDegree), y(marker.getPosition(), camera, pxPerDegree), 6 * density, paint);
        }
    }

    private float x(LatLng point, CameraPosition camera, float pxPerDegree) {
        return getWidth() / 2f + (float) (point.longitude - camera.target.longitude) * pxPerDegree;
    }

    private float y(LatLng point, CameraPosition camera, float pxPerDegree) {
        return getHeight() / 2f - (float) (point.latitude - camera.target.latitude) * pxPerDegree;
    }
}
