/*
 * Shows how well the device's magnetometer and accelerometer are calibrated, using only the
 * accuracy callbacks from both sensors while the screen is in the foreground. onCreate looks up
 * the sensors and the three smiley views. onResume and onPause register and unregister this
 * listener. Each accuracy change updates the text, fades one smiley in and shows or hides the
 * button. Reaching high accuracy shows the perfect message, stops listening and closes the screen
 * two seconds later.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitanor.liveearthmap.livelocations.R;

public class CalibrateActivitySatellite extends AppCompatActivity implements SensorEventListener {
protected Sensor accelerometer = null;
protected Sensor magnetometer = null;
protected ImageView badSmileyView;
protected ImageView goodSmileyView;
protected ImageView mediumSmileyView;
protected SensorManager sensorManager = null;
/**
 * Closes the screen whatever the current accuracy is.
 */
public void OnClick(View view) {
finish();
}
// Fades in the smiley that matches the given sensor accuracy and hides the others.
void updateQualityIcons(int accuracy) {
float goodAlpha;
float badAlpha;
float mediumAlpha;
// Maps accuracy to exactly one visible icon: no contact, unreliable and low give the bad smiley,
// medium gives the medium one, and any other value, such as high, gives the good one.
if (!(accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW)) {
if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
goodAlpha = 1.0f;
mediumAlpha = 0.0f;
badAlpha = 0.0f;
} else {
goodAlpha = 0.0f;
mediumAlpha = 1.0f;
badAlpha = 0.0f;
}
} else {
goodAlpha = 0.0f;
mediumAlpha = 0.0f;
badAlpha = 1.0f;
}
// All three views are animated on every call, so repeating the same accuracy just re-runs fades to
// the alpha the views already have.
ObjectAnimator badFade = ObjectAnimator.ofFloat(this.badSmileyView, View.ALPHA, badAlpha);
ObjectAnimator mediumFade = ObjectAnimator.ofFloat(this.mediumSmileyView, View.ALPHA, mediumAlpha);
ObjectAnimator goodFade = ObjectAnimator.ofFloat(this.goodSmileyView, View.ALPHA, goodAlpha);
badFade.setDuration(500);
mediumFade.setDuration(500);
goodFade.setDuration(500);
badFade.start();
mediumFade.start();
goodFade.start();
}
@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
TextView textView = findViewById(R.id.txtQuality);
// The text uses four levels while the icons use three, so low reads as sufficient here but still
// shows the bad smiley.
if (!(accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)) {
if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
textView.setText(R.string.accuracy_sufficient);
} else if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
textView.setText(R.string.accuracy_perfect);
// On high accuracy the message stays visible for two seconds before closing, and unregistering at
// once stops later callbacks from either sensor changing the text in the meantime.
new Handler().postDelayed(new Runnable() {
@Override
public void run() {
CalibrateActivitySatellite.this.finish();
}
}, 2000);
this.sensorManager.unregisterListener(this);
}
} else {
textView.setText(R.string.accuracy_ok);
}
} else {
textView.setText(R.string.accuracy_bad);
}
updateQualityIcons(accuracy);
// The button shows only for medium or high, because those are the two largest accuracy constants.
findViewById(R.id.button3).setVisibility(accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ? View.VISIBLE : View.INVISIBLE);
}
@Override
protected void onCreate(Bundle bundle) {
super.onCreate(bundle);
setContentView(R.layout.activity_calibrate);
this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
// The icons start in the bad state to match the first fade.
this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
this.goodSmileyView = findViewById(R.id.smiliyGut);
this.mediumSmileyView = findViewById(R.id.smiliyMittel);
this.badSmileyView = findViewById(R.id.smiliySchlecht);
this.goodSmileyView.setAlpha(0.0f);
this.mediumSmileyView.setAlpha(0.0f);
this.badSmileyView.setAlpha(1.0f);
}
@Override
protected void onPause() {
super.onPause();
// Stops both sensors while the screen is hidden; onResume registers them again.
this.sensorManager.unregisterListener(this);
}
@Override
protected void onResume() {
super.onResume();
// Only accuracy callbacks matter, since onSensorChanged ignores readings.
this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
}
@Override
public void onSensorChanged(SensorEvent sensorEvent) {
}
}
