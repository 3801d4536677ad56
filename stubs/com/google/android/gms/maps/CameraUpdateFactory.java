/* Stand-in for Google Maps' CameraUpdateFactory: camera changes by position, target+zoom, zoom steps. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    /**
     * Only zoom steps clamp, to fixed bounds; Google Maps clamps every camera zoom to
     * map-dependent limits.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate(old -> camera);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(old -> new CameraPosition(target, zoom, old.tilt, old.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static CameraUpdate zoomBy(float step) {
        return new CameraUpdate(old -> new CameraPosition(old.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, old.zoom + step)), old.tilt, old.bearing));
    }
}
