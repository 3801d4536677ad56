/* Stand-in for Google Maps' GoogleMap: keeps camera, map type, traffic, markers and circles as
   state for its MapView to show; no renderer. Tells the camera-idle listener after each move. */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import b6.f_2;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** OnCameraIdleListener. */
    public interface a_2 {
        void T0();
    }

    private final MapView view;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<f_2> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private a_2 cameraIdleListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void addCircle(CircleOptions circle) {
        circles.add(circle);
        view.invalidate();
    }

    public void a(CircleOptions circle) { addCircle(circle); }

    public void addMarker(f_2 marker) {
        markers.add(marker);
        view.invalidate();
    }

    public void b(f_2 marker) { addMarker(marker); }

    // Moves at once: there is no animation to run.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void c(CameraUpdate update) { animateCamera(update); }

    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    public void d() { clear(); }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public CameraPosition e() { return getCameraPosition(); }

    public int getMapType() {
        return mapType;
    }

    public int f() { return getMapType(); }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public UiSettings g() { return getUiSettings(); }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        uiHandler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.T0();
        });
    }

    public void h(CameraUpdate update) { moveCamera(update); }

    public void setMapType(int type) {
        mapType = type;
        view.showMapType(type);
    }

    public void i(int type) { setMapType(type); }

    public void setOnCameraIdleListener(a_2 listener) {
        cameraIdleListener = listener;
    }

    public void j(a_2 listener) { setOnCameraIdleListener(listener); }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void k(boolean enabled) { setTrafficEnabled(enabled); }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public List<f_2> getMarkers() {
        return markers;
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }
}
