/* Stand-in for Google Maps' UiSettings: keeps the on-map control flags (all on by default). */
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Flags are only stored; the map view draws no controls and reads none of them.
     */
    private boolean rotateGestures = true;
    private boolean myLocationButton = true;
    private boolean mapToolbar = true;
    private boolean compass = true;
    private boolean zoomControls = true;

    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public boolean isCompassEnabled() { return compass; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
}
