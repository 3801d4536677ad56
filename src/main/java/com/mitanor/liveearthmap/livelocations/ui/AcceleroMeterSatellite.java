/*
 * Registers itself for BaseActivity's accelerometer while resumed and writes each event's three
 * values into three text views; a banner ad is loaded in onCreate and destroyed in onDestroy.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import ads.BannerAdLoader;

import com.mitanor.liveearthmap.livelocations.R;

/** Shows the accelerometer's x, y and z (m/s²) live. */
public class AcceleroMeterSatellite extends BaseActivity implements SensorEventListener {
    private TextView xText;
    private TextView yText;
    private TextView zText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accelerometer_sat);
        new BannerAdLoader(this, findViewById(R.id.ad_view_container));
        xText = findViewById(R.id.accel_x);
        yText = findViewById(R.id.accel_y);
        zText = findViewById(R.id.accel_z);
        // Zeros are shown until the first event arrives.
        showValues(0, 0, 0);
        // Without an accelerometer the x line shows a message instead, and onResume never
        // registers, so that text stays.
        if (accelerometer == null) {
            xText.setText(R.string.accel_missing);
        }
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }

    private void showValues(float x, float y, float z) {
        xText.setText(getString(R.string.accel_x, x));
        yText.setText(getString(R.string.accel_y, y));
        zText.setText(getString(R.string.accel_z, z));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null) {
            // SENSOR_DELAY_UI keeps the event rate to one suited to updating text.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        // Unregisters this listener from every sensor, so no events arrive while paused.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerAdLoader.destroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0..2] are the x, y and z acceleration, gravity included.
        showValues(event.values[0], event.values[1], event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
