/*
 * Shared base for the app's activities. onCreate sets up analytics, the location and sensor
 * services, both sensors and a SatelliteInfo seeded with the last GPS fix, so subclasses must call
 * super.onCreate before they read those protected fields. The class also offers helpers to open
 * the store page, share the app, open another activity and log analytics events. On teardown it
 * destroys the native ad if one is set.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.liveearthmap.livelocations.R;

import kotlin.text.StringsKt;

import model.SatelliteInfo;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    private final String logTag = BaseActivity.class.getSimpleName();
    protected Sensor accelerometer = null;
    protected LocationManager locationManager = null;
    protected Sensor magneticSensor = null;
    protected SatelliteInfo satelliteInfo;
    protected SensorManager sensorManager = null;
    private NativeAd nativeAd;
    private FirebaseAnalytics analytics;


    Context appContext;

    /**
     * Builds the store details link from this app's package name; with no catch here,
     * startActivity throws ActivityNotFoundException if nothing can view the link.
     */
    protected void openPlayStorePage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    protected final void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // trimIndent drops the blank first line and removes the shortest indentation, which is
            // the four spaces before the package name, so the package name ends up on its own line
            // below the description.
            sendIntent.putExtra(Intent.EXTRA_TEXT,StringsKt.trimIndent(
                "\n                " + getString(R.string.share_desc) + "      \n    " + getPackageName()));
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
            Log.i(logTag, "share: " + e.getMessage());
        }

    }

    protected void openActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Does nothing until onCreate has set analytics; after that it sends an event named EventName
     * whose bundle holds one parameter using that same string as both key and value.
     */
    public void logEvent(String EventName) {

        if (analytics != null) {

            Bundle bundle = new Bundle();
            bundle.putString(EventName, EventName);
            analytics.logEvent(EventName, bundle);
        }

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appContext = this;
        analytics = FirebaseAnalytics.getInstance(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        // Either is null on a device without that sensor.
        magneticSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Reading the last fix needs location permission. Without it the SecurityException is
        // swallowed, and SatelliteInfo is built with a null location, as it also is when no GPS
        // fix exists.
        Location lastLocation = null;
        try {
            lastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {

        }


        this.satelliteInfo = new SatelliteInfo(lastLocation);


    }

    @Override
    protected void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
