/*
 * Shows a compass image and heading text driven by the orientation sensor, above a map that marks
 * the device's network location. onCreate wires the views, banner ad, map and location manager,
 * and asks for location permission with request code 11 when it is missing;
 * onRequestPermissionsResult starts the same updates once permission is granted. Each location fix
 * clears the map and drops a single marker there. Each sensor event rotates the compass image from
 * the last stored angle. Sensor registration follows onStart/onResume and onPause/onStop, and
 * location updates stop in onDestroy.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mitanor.liveearthmap.livelocations.R;

import ads.BannerAdLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class CompassActivitySatellite extends BaseActivity implements LocationListener, OnMapReadyCallback, SensorEventListener {
    /**
     * Null until onMapReady runs; moveMapTo draws on it.
     */
    GoogleMap map;
    LatLng lastLocation;
    LocationManager locationManager2;
    /**
     * Negated heading the compass image was last rotated to, so each animation starts where the
     * previous one ended.
     */
    private float currentDegrees = 0.0f;
    ImageView backArrow;
    private ImageView compassImage;
    private SensorManager sensorManager3;
    TextView headingText;
    RelativeLayout normalLayout;

    /**
     * Finishing here keeps back navigation from returning to this compass screen.
     */
    private void openMainActivity(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.map = googleMap;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initCompassSensor() {
        // A device without a compass only gets a toast; the sensor manager is still fetched, so
        // onStart and onResume never call a null manager.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d("COMPASS_SENSOR", "Device has no compass");
            Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_LONG).show();
        }
        this.sensorManager3 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        new BannerAdLoader(this, frameLayout);
        compassImage = findViewById(R.id.imageViewCompass);
        headingText = findViewById(R.id.tvHeading);
        backArrow = findViewById(R.id.back_arrow);
        initCompassSensor();
        this.normalLayout = findViewById(R.id.normalrel);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        this.locationManager2 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // If either permission is already held, network updates start at once with a 1 ms
            // minimum interval and a 1 m minimum distance.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.locationManager2.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1.0f, this);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and up, both permissions are requested when either is missing, using
                // code 11, which onRequestPermissionsResult matches.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
        this.backArrow.setOnClickListener(v -> openMainActivity(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerAdLoader.destroy();
        // Stops the location callbacks started in onCreate or after the permission result.
        this.locationManager2.removeUpdates(this);
    }

    public void onLocationChanged(Location location) {
        if (location != null) {
            // Keeps the fix in lastLocation and recentres the map on it with a single marker.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            this.lastLocation = latLng;
            moveMapTo(latLng, "You Are here");
        }
    }

    protected void onPause() {
        super.onPause();
        this.sensorManager3.unregisterListener(this);
    }

    public void onProviderDisabled(String provider) {
        // Turning the provider off sends the user to the system location settings.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Toast.makeText(this, "Gps is turned off!! ", Toast.LENGTH_SHORT).show();
    }

    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Gps is turned on!! ", Toast.LENGTH_SHORT).show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Updates start once a location permission asked for in onCreate has been granted.
        if (requestCode == 11 && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            try {
                this.locationManager2.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1.0f, this);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // onStart registers the same listener, and both onPause and onStop remove it.
        this.sensorManager3.registerListener(this, this.sensorManager3.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees; rounding it makes the text and the rotation use
        // whole degrees, for example 89.6 becomes 90.
        float degree = Math.round(event.values[0]);
        // For a heading of 90 this shows " 90.0°E".
        this.headingText.setText(" " + Float.toString(degree) + "\u00b0" + getCardinalDirection(degree));
        // Rotates about the image centre to the negated heading so that the drawn north keeps
        // pointing north; a heading of 90 turns the image to -90.
        RotateAnimation rotateAnimation = new RotateAnimation(this.currentDegrees, -Math.round(degree), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(210);
        // Keeps the image at the end angle after the animation instead of snapping back to its
        // layout rotation.
        rotateAnimation.setFillAfter(true);
        this.compassImage.startAnimation(rotateAnimation);
        this.currentDegrees = -Math.round(degree);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.sensorManager3.registerListener(this, this.sensorManager3.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.sensorManager3.unregisterListener(this);
    }

    protected int getLayoutResource() {
        return R.layout.activity_compass_sat;
    }


    /**
     * Sorts a heading into eight sectors with bounds near the half-way angles: for whole degrees,
     * 0-22 and 338-360 give N, 23-67 NE, 68-112 E, 113-157 SE, 158-202 S, 203-247 SW, 248-292 W
     * and 293-337 NW.
     */
    private String getCardinalDirection(float degree) {
        if (degree < 23.0f || degree > 337.0f) {
            return "N";
        }
        if (degree > 22.0f && degree < 68.0f) {
            return "NE";
        }
        if (degree > 67.0f && degree < 113.0f) {
            return "E";
        }
        if (degree > 112.0f && degree < 158.0f) {
            return "SE";
        }
        if (degree > 157.0f && degree < 203.0f) {
            return "S";
        }
        if (degree > 202.0f && degree < 248.0f) {
            return "SW";
        }
        // For whole degrees only 248-337 reach this test: 293-337 return NW, and 248-292 skip the
        // branch and return W.
        if (degree <= 247.0f || degree >= 293.0f) {
            return (degree <= 292.0f || degree >= 338.0f) ? "" : "NW";

        }
        return "W";
    }

    void moveMapTo(LatLng target, String tag) {
        // Any exception, including a null map when a fix arrives before onMapReady has stored one, is
        // printed and the move is skipped.
        try {
            // Clearing first keeps only the newest marker on the map.
            this.map.clear();
            // Hue 210 is the azure default marker colour.
            MarkerOptions markerOptions = new MarkerOptions().position(target).icon(BitmapDescriptorFactory.defaultMarker(210.0f)).title(tag);
            this.map.addMarker(markerOptions);
            this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.map.getUiSettings().setCompassEnabled(true);
            // Zoom 17 shows street-level detail around the fix.
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 17.0f));
            this.map.getMapType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
