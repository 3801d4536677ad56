/* Stand-in for Google Maps' UiSettings: keeps the on-map control flags (all on by default). */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean rotateGestures = true;
    private boolean myLocationButton = true;
    private boolean mapToolbar = true;
    private boolean compass = true;
    private boolean zoomControls = true;

    // setRotateGesturesEnabled
    public void a(boolean enabled) { rotateGestures = enabled; }

    // setMyLocationButtonEnabled
    public void b(boolean enabled) { myLocationButton = enabled; }

    // setMapToolbarEnabled
    public void c(boolean enabled) { mapToolbar = enabled; }

    // setCompassEnabled
    public void d(boolean enabled) { compass = enabled; }

    // setZoomControlsEnabled
    public void e(boolean enabled) { zoomControls = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public boolean isCompassEnabled() { return compass; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
}
