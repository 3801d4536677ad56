/*
 * Tests the bubble level screen. Accelerometer readings sent through the shadow sensor manager
 * move the shown x and y angles, which ease towards each reading one step per drawn frame. The
 * calibration sheet and the options menu either store the current reading as a zero (tare) in
 * BubblePrefsCalibration or clear it, and the stored zero survives reopening the screen. A second
 * test checks the ±46° limit on the angle texts and that a paused screen ignores readings.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BubbleActivityTest {
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Holds the screen under test so the helpers can reach its views and preferences.
     */
    private BubbleActivitySatellite level;

    @Before
    public void setUp() {
        // Added before each test opens the screen; tilt sends its events to whatever listeners
        // registered on this sensor.
        shadowOf(sensors).addSensor(accelerometer);
    }

    @Test
    public void tiltMovesTheBubbleAndTheCalibrationSheetSetsOrClearsTheZero() {
        level = Screens.open(BubbleActivitySatellite.class);
        // z stays 9.7 in every reading, so only x and y vary; once eased, 1 on x reads 6.2° and
        // 0.5 on y reads 3.0°.
        tilt(1f, 0.5f);
        frames(40);
        assertAngles("x=6.2°", "y=3.0°");

        Dialog sheet = openSheet();
        sheet.findViewById(R.id.set).performClick();
        assertFalse(sheet.isShowing());
        // Set saves the reading at that moment, 1 and 0.5, so the same tilt afterwards reads zero
        // on both axes.
        assertTare(1f, 0.5f);
        frames(60);
        assertAngles("x=0.0°", "y=0.0°");
        // the saved zero holds when the screen opens again
        level = Screens.open(BubbleActivitySatellite.class);
        tilt(1f, 0.5f);
        frames(60);
        assertAngles("x=0.0°", "y=0.0°");

        sheet = openSheet();
        sheet.findViewById(R.id.reset).performClick();
        assertFalse(sheet.isShowing());
        assertTare(0f, 0f);
        frames(60);
        // After Reset the stored tare is zero, so the same tilt reads 6.2° and 3.0° again.
        assertAngles("x=6.2°", "y=3.0°");

        sheet = openSheet();
        // Cancel closes the sheet without touching the tare.
        sheet.findViewById(R.id.cancel).performClick();
        assertFalse(sheet.isShowing());
        assertTare(0f, 0f);

        // the options menu's Set and Reset entries
        level.openOptionsMenu();
        // Menu item ids 1 and 2 are Set and Reset; the call returns true when an item handles the
        // action.
        assertTrue(level.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1, 0));
        assertTare(1f, 0.5f);
        assertTrue(level.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 2, 0));
        assertTare(0f, 0f);

        level.findViewById(R.id.back_btn).performClick();
        assertTrue(level.isFinishing());
    }

    @Test
    public void farTiltKeepsTheLastAngleTextsAndPausedScreenIgnoresReadings() {
        ActivityController<BubbleActivitySatellite> screen = Robolectric.buildActivity(BubbleActivitySatellite.class).setup();
        level = screen.get();
        tilt(1f, 0.5f);
        frames(40);
        // x jumps to 9 while y stays at 0.5; 60 frames ease x towards and past the limit.
        tilt(9f, 0.5f);
        frames(60);
        // 9 gives 55°: beyond ±46° the text is not written and keeps the last value on the way there
        assertTrue(text(R.id.x_axix), text(R.id.x_axix).matches("x=4\\d\\.\\d°"));
        assertEquals("y=3.0°", text(R.id.y_axix));

        screen.pause();
        // Readings sent while paused must not move the level, so y keeps 3.0° after 60 frames.
        tilt(-1f, -1f);
        frames(60);
        assertEquals("y=3.0°", text(R.id.y_axix));
        // After resume, readings apply again: −1 on both axes reads −6.2°.
        screen.resume();
        tilt(-1f, -1f);
        frames(60);
        assertAngles("x=-6.2°", "y=-6.2°");
    }

    private void tilt(float x, float y) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, 9.7f}).setTimestamp(1).build());
    }

    /** The level eases towards the reading one step per drawn frame. */
    private void frames(int count) {
        View view = ((ViewGroup) level.findViewById(R.id.bubble_container)).getChildAt(0);
        // Bitmap.createBitmap throws on zero width or height, so this needs a laid-out view, which
        // the screen size in the config provides.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            view.draw(new Canvas(bitmap));
        }
    }

    private Dialog openSheet() {
        // Idling before and after the tap lets posted main-looper work run, so the sheet is
        // showing when it is fetched.
        Screens.idle();
        level.findViewById(R.id.show_calibrate).performClick();
        Screens.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private String text(int id) {
        return ((TextView) level.findViewById(id)).getText().toString();
    }

    private void assertAngles(String x, String y) {
        assertEquals(x, text(R.id.x_axix));
        assertEquals(y, text(R.id.y_axix));
    }

    private void assertTare(float x, float y) {
        SharedPreferences tare = level.getSharedPreferences("BubblePrefsCalibration", Context.MODE_PRIVATE);
        // The −9 default makes a missing key fail the check, since 0 is a real tare value.
        assertEquals(x, tare.getFloat("XTare", -9), 0);
        assertEquals(y, tare.getFloat("YTare", -9), 0);
    }
}
