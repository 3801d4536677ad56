/*
 * A map view that follows the user's position on a satellite-type GoogleMap. setMap must supply
 * the map first. After that, position updates from a SatelliteInfo move the camera to the current
 * location at zoom 18. The move is animated when ConnectivityUtils reports a connection. Otherwise
 * the camera jumps there at once, turned to the device bearing.
 */
package com.mitanor.liveearthmap.livelocations.Allviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import exceptions.LocationException;
import exceptions.LocationUnavailableException;

import utils.ConnectivityUtils;

import location.GeoPoint;

import model.SatelliteInfo;
import model.SatelliteListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

public class FinderMapView extends MapView {


    GoogleMap map;
    LatLng currentPosition;
    boolean mapReady = false;

    public FinderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches the map to satellite imagery and turns off rotate gestures and the my-location
     * button, so the user cannot turn the map by hand.
     */
    public void setMap(GoogleMap map) throws LocationException {

        mapReady = true;
        this.map = map;
        this.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);


    }


    /**
     * Position events are handled only when the source is a SatelliteInfo, while MageticPosition
     * events are cast to SatelliteInfo without a check. Any throwable escaping the work is
     * rethrown unchanged through sneakyThrow, so checked exceptions reach the caller even though
     * none are declared.
     */
    void onSatelliteUpdate(SatelliteListener source,
                           SatelliteListener.SensorEventType type) {
        try {


            if (type == SatelliteListener.SensorEventType.Position && source instanceof SatelliteInfo) {
                SatelliteInfo data = (SatelliteInfo) source;

                // The location is read outside the inner try here, so any exception from
                // getLocation goes to the outer handler and is rethrown. In the MageticPosition
                // branch it is read inside, and a LocationUnavailableException there is only
                // logged.
                GeoPoint currentLocation = data.getLocation();

                LatLng userCurrentPosition = new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude());

                try {
                    // Without a bearing the camera does not move at all, even when connected.
                    if (data.getBearing() == null) return;
                    if (ConnectivityUtils.isConnected()) {
                        setCurrentPosition(userCurrentPosition);
                    } else {
                        CameraPosition position = map.getCameraPosition();

                        // Offline, the camera jumps without animation to the target at zoom 18,
                        // tilt 0 and the given bearing; a bearing of 90.0, for example, puts east
                        // at the top of the map.
                        CameraPosition cp = new CameraPosition(userCurrentPosition, 18,
                                0, data.getBearing().floatValue());
                        CameraPosition.builder(position)
                                .bearing(data.getBearing().intValue())
                                .build();

                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));

                    }
                } catch (LocationUnavailableException e) {

                    Log.d("UnInitializedProperty", e.getMessage());
                }
            } else if (type == SatelliteListener.SensorEventType.MageticPosition) {

                SatelliteInfo data = (SatelliteInfo) source;

                try {
                GeoPoint currentLocation = data.getLocation();

                LatLng userCurrentPosition = new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude());

                    if (data.getBearing() == null) return;
                    if (ConnectivityUtils.isConnected()) {
                        setCurrentPosition(userCurrentPosition);
                    } else {
                        CameraPosition position = map.getCameraPosition();

                        CameraPosition cp = new CameraPosition(userCurrentPosition, 18,
                                0, data.getBearing().floatValue());
                        CameraPosition.builder(position)
                                .bearing(data.getBearing().intValue())
                                .build();
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
                    }
                } catch (LocationUnavailableException e) {
                    Log.d("UnInitializedProperty", e.getMessage());
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * Animates to currentPosition at zoom 18, so that position must have been set first.
     */
    void updateCamera() {

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(getCurrentPosition(),
                18));

    }


    public LatLng getCurrentPosition() {
        return currentPosition;
    }


    void setCurrentPosition(LatLng currentPosition) throws LocationException {
        this.currentPosition = currentPosition;
        updateCamera();
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }




}
