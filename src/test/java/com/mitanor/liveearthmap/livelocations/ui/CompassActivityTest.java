/*
 * Tests the satellite compass screen. Orientation events set the heading text and start a rotation
 * animation of the compass image. Location fixes place a "You Are here" marker and move the map
 * camera, disabling the provider opens the location settings, and the back arrow returns to
 * MainActivity. The second test starts without permission, replays a granted result for fine and
 * coarse location, and checks that destroying the screen removes every location listener.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /** The compass image's rotation, in degrees, at the given time of its current turn. */
    private static double turnAt(Animation turn, long time) {
        // initialize supplies the sizes a pivoted rotation needs, and setStartTime(0) makes the
        // time argument an offset into the turn.
        turn.initialize(100, 100, 100, 100);
        turn.setStartTime(0);
        Transformation t = new Transformation();
        turn.getTransformation(time, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // A rotation matrix holds cos θ in MSCALE_X and sin θ in MSKEW_Y, so atan2 of the two
        // gives θ; for −90° that is sin −1 and cos 0.
        return Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void headingTurnsTheCompassAFixMovesTheMapAndBackGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // Only the network provider is enabled, and every simulated fix here comes from it.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CompassActivitySatellite screen = Screens.open(CompassActivitySatellite.class);

        // whole degrees, named by the point whose 45° sector holds them
        String[][] readings = {{"22.4", " 22.0°N"}, {"23", " 23.0°NE"}, {"112.6", " 113.0°SE"},
                {"202.5", " 203.0°SW"}, {"247.6", " 248.0°W"}, {"292.6", " 293.0°NW"}, {"337.6", " 338.0°N"},
                {"158", " 158.0°S"}, {"89.6", " 90.0°E"}};
        // Sector edges lie at 22.5° plus multiples of 45°: 22.4 stays N while 23 becomes NE, 337.6
        // is N again, and 202.5 rounds up to 203 and reads SW.
        TextView heading = screen.findViewById(R.id.tvHeading);
        for (String[] reading : readings) {
            // Only the first value, the heading, varies; the other two axes stay zero.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[]{Float.parseFloat(reading[0]), 0, 0}).setTimestamp(1).build());
            assertEquals(reading[1], heading.getText().toString());
        }
        // the image turns against the heading, from where the last turn left it
        Animation turn = screen.findViewById(R.id.imageViewCompass).getAnimation();
        // The last two readings, 158 then 89.6, leave a turn from −158° that reaches about −90° by
        // 1000 ms.
        assertEquals(-158, turnAt(turn, 0), 0.5);
        assertEquals(-90, turnAt(turn, 1000), 0.5);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        shadowOf(locations).simulateLocation(fix);
        Screens.idle();
        // The fix at 52.52, 13.405 becomes the first marker and the camera target, at zoom 17.
        assertEquals("You Are here", screen.map.getMarkers().get(0).getTitle());
        assertEquals(52.52, screen.map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(13.405, screen.map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(17, screen.map.getCameraPosition().zoom, 0);

        // Turning the provider off after tracking started makes the screen open the location
        // source settings.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Screens.idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());

        screen.findViewById(R.id.back_arrow).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        // The back arrow starts MainActivity explicitly as well as finishing this screen.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutPermissionItAsksFollowsOnceAllowedAndStopsWhenClosed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<CompassActivitySatellite> controller = Robolectric.buildActivity(CompassActivitySatellite.class).setup();
        CompassActivitySatellite screen = controller.get();
        // No permission was granted, so setup requests both location permissions; the requested
        // array is read back and replayed below.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), List.of(asked));

        shadowOf(app).grantPermissions(asked);
        // Request code 11 with two zeros, PERMISSION_GRANTED, together with the grant in the
        // application, lets the screen start following location.
        screen.onRequestPermissionsResult(11, asked, new int[]{0, 0});
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.14);
        shadowOf(locations).simulateLocation(fix);
        Screens.idle();
        assertEquals(48.14, screen.map.getMarkers().get(0).getPosition().latitude, 1e-9);

        controller.pause().stop().destroy();
        // After pause, stop and destroy, no location listener may remain.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
