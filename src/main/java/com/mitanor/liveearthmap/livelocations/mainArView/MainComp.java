/*
 * Landscape activity: onCreate fetches the overlay views, stores the target angles, attaches an
 * ArCompassView and listens for the preview surface. Camera and sensors follow the lifecycle:
 * onResume registers the sensors and tries to open the camera, onPause and surfaceDestroyed
 * release it, and whichever of onResume or surfaceCreated comes last actually starts the preview.
 */
package com.mitanor.liveearthmap.livelocations.mainArView;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import arview.ArCompassView;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.ui.BaseActivity;

import java.io.IOException;

import model.SatelliteInfo;

import satellite.Satellite;

/**
 * AR screen: the camera preview under an ArCompassView, a cursor that points towards the target
 * satellite and a line with the current azimuth and elevation (both updated by ArCompassView).
 */
public class MainComp extends BaseActivity implements SurfaceHolder.Callback {
    public static final String TARGET_PREFS = "com.example.android.location.SHARED_PREFERENCES";
    // Activity.getPreferences of the finder uses its getLocalClassName() as the file name.
    static final String FINDER_PREFS = "ui.SatliteFinderMainActivitySatellite";

    /**
     * Static, so other classes can reach the current screen's views; each onCreate overwrites
     * both.
     */
    public static ImageView cursorView;
    public static TextView orientationText;

    private ArCompassView compassView;
    private SurfaceHolder previewHolder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ArCompassView's angles are for a phone held in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_main_comp);
        cursorView = findViewById(R.id.ar_cursor);
        orientationText = findViewById(R.id.ar_orientation);
        saveTarget();

        SurfaceView preview = findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        compassView = new ArCompassView(this);
        // The view maps its 29° x 19° window onto these spans: the whole screen.
        ArCompassView.pixelsPerAzimuthDegree = getResources().getDisplayMetrics().widthPixels;
        ArCompassView.pixelsPerElevationDegree = getResources().getDisplayMetrics().heightPixels;
        // The constructor registers the sensors; onResume registers them again.
        compassView.stopSensors();
        FrameLayout overlay = findViewById(R.id.ar_overlay);
        overlay.addView(compassView);
    }

    /** Writes the azimuth/elevation of the finder's last satellite, seen from the last fix. */
    private void saveTarget() {
        // The finder keeps the satellite as text in its own preferences; parse gives null for a
        // missing or position-less entry.
        Satellite satellite = SatelliteInfo.parse(getSharedPreferences(FINDER_PREFS, MODE_PRIVATE)
                .getString(getString(R.string.last_satellite), null));
        // satelliteInfo comes from BaseActivity; without a satellite or a fix nothing is written,
        // and the previously stored angles stay.
        if (satellite == null || satelliteInfo.getPosition() == null) {
            return;
        }
        satelliteInfo.setSatellite(satellite);
        // The Integer angles are unboxed and widened to float, e.g. azimuth 180 and elevation 38
        // for a satellite on the observer's meridian at 45°N; apply() writes in the background.
        getSharedPreferences(TARGET_PREFS, MODE_PRIVATE).edit()
                .putFloat("azim_prefs", satelliteInfo.getAzimuth())
                .putFloat("elev_prefs", satelliteInfo.getElevation())
                .apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopSensors in onPause, so the listeners are registered only while the
        // screen is resumed.
        compassView.registerSensors();
        startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause; it is exclusive, so holding it would keep other
        // apps from opening it.
        compassView.stopSensors();
        releaseCamera();
        super.onPause();
    }

    private void startPreview() {
        // Needs both a surface and no open camera: an onResume before the surface exists returns
        // here and surfaceCreated retries, and a repeated call never opens a second camera.
        if (camera != null || previewHolder == null) {
            return;
        }
        try {
            camera = Camera.open(); // null without a back-facing camera
            if (camera != null) {
                camera.setPreviewDisplay(previewHolder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("MainComp", "no camera preview: " + e.getMessage());
            // Camera.open throws a RuntimeException when the camera is in use; releasing here also
            // frees a camera that opened before setPreviewDisplay failed.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so startPreview can open the camera again on the next resume or surface.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stops drawing into the holder before the surface goes away; clearing the
        // holder keeps a later onResume from starting a preview without one.
        releaseCamera();
        previewHolder = null;
    }
}
