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
import android.widget.Button;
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
public void OnClick(View view) {
finish();
}
// Fades in the smiley that matches the given sensor accuracy and hides the others.
void updateQualityIcons(int i) {
float f;
float f2;
float f3;
// Accuracy -1, 0 and 1 select the bad icon, 2 the medium one, and any other value, such as 3, the
// good one. Exactly one target alpha is 1.
if (!(i == -1 || i == 0 || i == 1)) {
if (i != 2) {
f = 1.0f;
f3 = 0.0f;
f2 = 0.0f;
} else {
f = 0.0f;
f3 = 1.0f;
f2 = 0.0f;
}
} else {
f = 0.0f;
f3 = 0.0f;
f2 = 1.0f;
}
// Each fade starts from the view's current alpha, so a repeated call with the same level changes
// nothing visible.
ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.badSmileyView, View.ALPHA, f2);
ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mediumSmileyView, View.ALPHA, f3);
ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.goodSmileyView, View.ALPHA, f);
ofFloat.setDuration(500);
ofFloat2.setDuration(500);
ofFloat3.setDuration(500);
ofFloat.start();
ofFloat2.start();
ofFloat3.start();
}
@Override
public void onAccuracyChanged(Sensor sensor, int i) {
TextView textView = (TextView) findViewById(R.id.txtQuality);
// The text follows the same levels: -1 or 0 bad, 1 sufficient, 2 ok, 3 perfect. Any other value
// keeps the previous text.
if (!(i == -1 || i == 0)) {
if (i == 1) {
textView.setText(R.string.accuracy_sufficient);
} else if (i != 2) {
if (i == 3) {
textView.setText(R.string.accuracy_perfect);
new Handler().postDelayed(new Runnable() {
@Override
public void run() {
CalibrateActivitySatellite.this.finish();
}
}, 2000);
// At level 3, listening stops so later callbacks cannot change the result, and the screen closes
// after 2000 ms.
this.sensorManager.unregisterListener(this);
}
} else {
textView.setText(R.string.accuracy_ok);
}
} else {
textView.setText(R.string.accuracy_bad);
}
updateQualityIcons(i);
((Button) findViewById(R.id.button3)).setVisibility(i >= 2 ? View.VISIBLE : View.INVISIBLE);
}
@Override
protected void onCreate(Bundle bundle) {
super.onCreate(bundle);
setContentView(R.layout.activity_calibrate);
SensorManager sensorManager2 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
this.sensorManager = sensorManager2;
// Type 2 is the magnetic field sensor and type 1 the accelerometer. The icons start in the bad
// state to match the first fade.
this.magnetometer = sensorManager2.getDefaultSensor(2);
this.accelerometer = this.sensorManager.getDefaultSensor(1);
this.goodSmileyView = (ImageView) findViewById(R.id.smiliyGut);
this.mediumSmileyView = (ImageView) findViewById(R.id.smiliyMittel);
ImageView imageView = (ImageView) findViewById(R.id.smiliySchlecht);
this.badSmileyView = imageView;
this.goodSmileyView.setAlpha(0.0f);
this.mediumSmileyView.setAlpha(0.0f);
imageView.setAlpha(1.0f);
}
@Override
protected void onPause() {
super.onPause();
this.sensorManager.unregisterListener(this);
}
@Override
protected void onResume() {
super.onResume();
// Rate 3 is SENSOR_DELAY_NORMAL. Only accuracy callbacks matter, since onSensorChanged ignores
// readings.
this.sensorManager.registerListener(this, this.magnetometer, 3);
this.sensorManager.registerListener(this, this.accelerometer, 3);
}
@Override
public void onSensorChanged(SensorEvent sensorEvent) {
}
}
