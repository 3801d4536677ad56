/*
 * Checks two simple screens. The accelerometer screen is fed events through a shadow sensor and
 * must stop listening once paused. The key list is read from its bundled entries. Both close from
 * their back button.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {

    @Test
    public void accelerometerScreenShowsTheLiveReadingUntilPaused() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the screen is built, so the screen can find it when it
        // registers.
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<AcceleroMeterSatellite> screen = Robolectric.buildActivity(AcceleroMeterSatellite.class).setup();
        AcceleroMeterSatellite meter = screen.get();
        View root = meter.getWindow().getDecorView();

        // A single event; each axis is shown with two decimals, so 0.5 becomes 0.50 and −1.25
        // stays −1.25.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0.5f, -1.25f, 9.81f}).setTimestamp(1).build());
        assertEquals("X: 0.50", text(root, R.id.accel_x));
        assertEquals("Y: -1.25", text(root, R.id.accel_y));
        assertEquals("Z: 9.81", text(root, R.id.accel_z));

        screen.pause();
        // After pause the screen is no longer a registered listener, so later readings do not
        // reach it.
        assertFalse(shadowOf(sensors).hasListener(meter));
        meter.findViewById(R.id.back_btn).performClick();
        assertTrue(meter.isFinishing());
    }

    @Test
    public void bissKeyScreenListsTheBundledEntries() {
        BissKeyActivitySatellite keys = Screens.open(BissKeyActivitySatellite.class);
        ListView list = keys.findViewById(R.id.biss_list);
        // the data file's comment line is not an entry
        assertEquals(10, list.getAdapter().getCount());
        // The first laid-out row holds the first entry.
        View first = list.getChildAt(0);
        assertEquals("Demo News HD", text(first, R.id.biss_channel));
        assertEquals("Astra 19.2E / 11362 H 22000", text(first, R.id.biss_frequency));
        assertEquals("1234 5678 9ABC DEF0", text(first, R.id.biss_key));
        keys.findViewById(R.id.back_btn).performClick();
        assertTrue(keys.isFinishing());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
