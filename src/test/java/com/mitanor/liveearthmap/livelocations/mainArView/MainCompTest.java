/*
 * Checks the AR aiming screen end to end in landscape. The satellite finder picks a target, and
 * MainComp reads its azimuth and elevation from the TARGET_PREFS preferences. Synthetic
 * rotation-vector and gravity events then set the phone's pose, and the orientation text and
 * cursor rotation show where the target lies relative to the camera. The test also starts the
 * camera preview through the fake surface holder. It then checks that pausing drops the sensor
 * listener and releases the camera, and that resuming registers the listener again.
 */
package com.mitanor.liveearthmap.livelocations.mainArView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.ui.SatliteFinderMainActivitySatellite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MainCompTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * The sensor objects live in fields so events can be sent for the same instances the screen
     * registered for.
     */
    private final Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    private final Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);

    @Test
    public void aimsAtTheFindersLastSatelliteOverTheCameraAndFollowsTheSensors() throws Exception {
        shadowOf(sensors).addSensor(rotation);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location munich = new Location("gps");
        munich.setLatitude(48.14);
        munich.setLongitude(11.58);
        shadowOf(locations).setProviderEnabled("gps", true);
        // This last-known location is the only position available, and the expected 170° and 34°
        // are the target's angles from it.
        shadowOf(locations).setLastKnownLocation("gps", munich);

        // the finder keeps the satellite picked in its list
        ActivityController<SatliteFinderMainActivitySatellite> finder =
                Robolectric.buildActivity(SatliteFinderMainActivitySatellite.class).setup();
        // Request code 10001 with RESULT_OK and the satellite name in MESSAGE_SELECTED_SATELLITE
        // plays the satellite list returning a choice.
        finder.get().onActivityResult(10001, Activity.RESULT_OK,
                new Intent().putExtra("MESSAGE_SELECTED_SATELLITE", "Astra 1KR/1L/1M/1N 19.2°E"));
        finder.pause();

        ActivityController<MainComp> screen = Robolectric.buildActivity(MainComp.class).setup();
        MainComp ar = screen.get();
        // The finder's angles for that satellite are read back from the same preferences file
        // MainComp uses.
        assertEquals(170f, ar.getSharedPreferences(MainComp.TARGET_PREFS, 0).getFloat("azim_prefs", 0), 0);
        assertEquals(34f, ar.getSharedPreferences(MainComp.TARGET_PREFS, 0).getFloat("elev_prefs", 0), 0);

        SurfaceView preview = ar.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback plays the surface becoming ready,
        // which is when the screen starts the camera preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is held in a private field, read through reflection to check it is previewing
        // on that holder.
        Field field = MainComp.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(ar);
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());

        // landscape, camera towards azimuth 170° and 34° up: the target is straight ahead
        TextView orientation = ar.findViewById(R.id.ar_orientation);
        // turn(-80) gives azimuth 90 − (−80) = 170° and raise(34) gives 34°, matching the stored
        // target exactly, so the cursor stays at 0°.
        turn(-80);
        raise(34);
        assertEquals("Azimuth : 170.00° | Elevation : 34.00°", orientation.getText().toString());
        assertEquals(0f, ar.findViewById(R.id.ar_cursor).getRotation(), 0);
        // turned to 100°: the cursor points right, towards the target
        turn(-10);
        assertTrue(orientation.getText().toString().startsWith("Azimuth : 100.00°"));
        // The target at 170° is 70° clockwise of azimuth 100°; the cursor is expected at 90° with
        // 2° tolerance.
        assertEquals(90f, ar.findViewById(R.id.ar_cursor).getRotation(), 2);
        // turned to 355° with the target at 5°: the window wraps across north, the target is ahead
        ar.getSharedPreferences(MainComp.TARGET_PREFS, 0).edit().putFloat("azim_prefs", 5).commit();
        // turn(95) gives 90 − 95 = −5, read as 355°, 10° anticlockwise of the target at 5°.
        turn(95);
        assertEquals(0f, ar.findViewById(R.id.ar_cursor).getRotation(), 0);

        // The overlay's first child is the view registered with the sensor manager, so its
        // registration shows whether the screen is listening.
        SensorEventListener compass = (SensorEventListener) ((ViewGroup) ar.findViewById(R.id.ar_overlay)).getChildAt(0);
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(compass));
        assertTrue(shadowOf(camera).isReleased());
        screen.resume();
        assertTrue(shadowOf(sensors).hasListener(compass, rotation) && shadowOf(sensors).hasListener(compass, gravity));
    }

    /** Rotation about the vertical: the view's azimuth is 90° minus the angle. */
    private void turn(double degrees) {
        // With x and y zero and z = sin(θ/2), the rotation vector describes a turn of θ about the
        // vertical axis.
        send(rotation, 0f, 0f, (float) Math.sin(Math.toRadians(degrees) / 2));
    }

    /** Gravity of a phone in landscape whose camera looks the given angle up. */
    private void raise(double degrees) {
        // Upright in landscape, gravity lies along x; tilting the camera up moves part of it to
        // −z, so x = 9.8·cos and z = −9.8·sin. At 34° that is about 8.12 and −5.48.
        double up = Math.toRadians(degrees);
        send(gravity, (float) (9.8 * Math.cos(up)), 0f, (float) (-9.8 * Math.sin(up)));
    }

    private void send(Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(1).build());
    }
}
