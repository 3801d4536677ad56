package com.mitanor.liveearthmap.livelocations.alititudeMeter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets one location: the first fix from either enabled provider wins. If none arrives within 5000
 * ms, the newest last-known location is used, or null if none exists. Exactly one of these paths
 * calls the callback per start.
 */
public class LocationFinder {


    public abstract static class LocationCallback {
        public abstract void onLocationFound(Location loc);
    }

    LocationManager locationManager;
    LocationCallback callback;
    Timer timer;
    TimerTask fallback;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;

    /**
     * Returns false without calling the callback when neither provider is enabled. A repeat call
     * replaces the callback and timer of the earlier one.
     */
    public boolean startLocationUpdates(Context context, LocationCallback callback) {
        this.callback = callback;
        if (locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }


        // don't start listeners if no provider is enabled
        if (!gpsEnabled && !networkEnabled)
            return false;

        if (gpsEnabled)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        if (networkEnabled)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);

        // Listener callbacks come on the looper of the calling thread, but this fallback runs on
        // the Timer's own thread. The earlier start's timer is cancelled so its task cannot fire.
        if (timer != null)
            timer.cancel();
        timer =new Timer();
        fallback = new LastKnownLocationTask();
        timer.schedule(fallback, 5000);
        return true;
    }

    LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Cancelling first stops the fallback task from reporting a second location. If the
            // task has already started, it reports instead and this fix is dropped.
            timer.cancel();
            if (!fallback.cancel())
                return;
            callback.onLocationFound(location);
            // Both listeners are removed, so later fixes from either provider are ignored.
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            if (!fallback.cancel())
                return;
            callback.onLocationFound(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider,
                                    int status, Bundle extras) {}
    };

    class LastKnownLocationTask extends TimerTask
    {
        @Override
        public void run() {
            // This is the timer's only task, so its thread ends once the task returns.
            timer.cancel();
            // Listeners are removed before reading last-known values, so no live fix can follow
            // the fallback result.
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);

            Location netLoc = null, gpsLoc = null;
            if (gpsEnabled)
                gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (networkEnabled)
                netLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            //if there are both values use the latest one
            if(gpsLoc!=null && netLoc!=null){
                // getTime is wall-clock milliseconds; on equal times the network location is used.
                if(gpsLoc.getTime()>netLoc.getTime())
                    callback.onLocationFound(gpsLoc);
                else
                    callback.onLocationFound(netLoc);
                return;
            }

            if(gpsLoc!=null){
                callback.onLocationFound(gpsLoc);
                return;
            }
            if(netLoc!=null){
                callback.onLocationFound(netLoc);
                return;
            }

            // Null tells the caller that neither a fix nor a last-known location was available.
            callback.onLocationFound(null);
        }

    }
}
