/*
 * Hosts a satellite-finder map, a scale and an azimuth pointer as child views and relays satellite
 * updates to them. init must run before any update or position call: it registers this view with
 * the SatelliteInfo, looks up the three children by id and hands the GoogleMap to the map child.
 * Each later update is forwarded with the stored SatelliteInfo as its source, so both children
 * read the same shared data.
 */
package com.mitanor.liveearthmap.livelocations.Allviews;

import app.ui.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.model.LatLng;
import com.mitanor.liveearthmap.livelocations.R;

import exceptions.LocationException;

import model.SatelliteInfo;
import model.SensorListener;
import model.SatelliteListener;

import com.google.android.gms.maps.GoogleMap;

public class CompassView extends ShapedRelativeLayout implements SensorListener {
    ScaleView scaleView;
    SatAzimuthView azimuthView = null;
    FinderMapView finderMap;
    SatelliteInfo satelliteInfo;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(GoogleMap map, SatelliteInfo satelliteInfo) throws LocationException {


        this.satelliteInfo = satelliteInfo;
        satelliteInfo.registerListener(this);

        finderMap = (FinderMapView) findViewById(R.id.satFinderMapView);
        scaleView = (ScaleView) findViewById(R.id.scaleView);
        azimuthView = (SatAzimuthView) findViewById(R.id.azimuthView);
        finderMap.setMap(map);

    }


    public void onReset() {


    }

    /**
     * Both radius getters return 0 until init has found a ScaleView child, so anything drawn
     * before then gets a zero size.
     */
    public Float getInnerRadius() {
        return scaleView != null ? scaleView.getInnerRadius() : Float.valueOf(0f);
    }

    public Float getRadius() {
        return scaleView != null ? scaleView.getRadius() : Float.valueOf(0f);
    }

    @Override
    public void onSatelliteUpdate(SatelliteListener source, SatelliteListener.SensorEventType type) {
        finderMap.onSatelliteUpdate(satelliteInfo, type);
        azimuthView.onSatelliteUpdate(satelliteInfo, type);
    }

    public void setCurrentPosition(LatLng currentPosition) throws LocationException {

        finderMap.setCurrentPosition(currentPosition);

    }
}
