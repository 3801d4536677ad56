/*
 * Drives the satellite finder under Robolectric using granted location permissions, a fixed
 * position, and shadow magnetometer and accelerometer sensors. The helpers build on each other.
 * located sets permissions, the provider and an optional fix. openFinder builds the screen.
 * chooseIn and pick send a selection through the list screen and back as an activity result. face
 * sends a flat-phone sensor pair for a chosen true heading. accuracy reports magnetometer accuracy
 * to every registered listener. Tests then read the finder's text views, rotations, dialogs,
 * started activities, vibration and media player state. setUp runs before each test and clears
 * static state that would otherwise carry over.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SatelliteFinderTest {
    /**
     * Label as the list and the select button show it; from the fix set in located, the tests
     * expect azimuth 173° and elevation 30° for it.
     */
    private static final String ASTRA = "Astra 1KR/1L/1M/1N 19.2°E";
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Sensors added to the shadow manager in setUp; face and accuracy address their events to
     * these exact instances.
     */
    private ShadowSensorManager sensors;
    private Sensor magnetic;
    private Sensor accelerometer;
    /**
     * Last fix set by located; it stays null after located(false) or without located, and then
     * face uses zero declination.
     */
    private Location fix;

    @Before
    public void setUp() {
        SatliteFinderMainActivitySatellite.isAligned = false; // static: survives earlier tests
        // Clears any BeepPlayer instance kept from an earlier test.
        BeepPlayer.setInstance(null);
        // Shadow of the application's sensor manager; events sent through it reach whatever
        // listeners the screens registered there.
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(magnetic);
        sensors.addSensor(accelerometer);
    }

    /** Location granted and on; a last GPS fix in Berlin unless berlin is false. */
    private void located(boolean berlin) {
        // Fine and coarse are both granted, the same pair the permission test expects the finder
        // to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without this fix the finder has a location provider but no position, which
        // aCompassReadingBeforeAnyFixShowsTheHeading relies on.
        if (berlin) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52.52);
            fix.setLongitude(13.405);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    private static SatliteFinderMainActivitySatellite openFinder() {
        SatliteFinderMainActivitySatellite finder = Screens.open(SatliteFinderMainActivitySatellite.class);
        Screens.idle(); // the map arrives posted
        return finder;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the list from the finder's button, lets choose act on it, hands its result back. */
    private static void chooseIn(Activity finder, java.util.function.Consumer<SatSelectActivitySatellite> choose) throws Exception {
        finder.findViewById(R.id.btnSatSelect).performClick();
        // Peeked rather than taken, so the request stays queued for Screens.follow and can still
        // be handed back in receiveResult below.
        Intent request = shadowOf(finder).peekNextStartedActivity();
        SatSelectActivitySatellite list = (SatSelectActivitySatellite) Screens.follow(finder);
        choose.accept(list);
        // Every choice, cancel included, must finish the list before its result is read.
        assertTrue(list.isFinishing());
        // Delivers the list's result code and intent to the finder; after a cancel, the first test
        // expects the previous selection to remain.
        shadowOf(finder).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Screens.idle();
    }

    private static void pick(SatSelectActivitySatellite list, String name) {
        ListView view = list.findViewById(R.id.satList);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().equals(name)) {
                // Clicks the row view built for position i, passing i as both position and id; the
                // first row whose text matches wins.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return;
            }
        }
        // A name that is not listed fails the test instead of silently leaving the selection
        // unchanged.
        throw new AssertionError(name + " not listed");
    }

    /** Phone lying flat, its top pointing at the given heading (true north: magnetic plus declination at the fix). */
    private void face(double heading) {
        // Declination for the fix's position at the current time is subtracted so that the finder,
        // which works in true north, shows the requested heading. Example: face(100) with
        // declination d sends a magnetic heading of 100 − d. With no fix, declination is zero.
        float declination = fix == null ? 0 : new GeomagneticField((float) fix.getLatitude(), (float) fix.getLongitude(), 0,
                System.currentTimeMillis()).getDeclination();
        double m = Math.toRadians(heading - declination);
        // Gravity entirely along z means the phone lies flat, so only the horizontal magnetic
        // components decide the heading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 9.81f}).build());
        // A field of strength 20 turned by m in the device plane: m = 0 gives (0, 20), with north
        // straight ahead; m = 90° gives (−20, 0), with north on the phone's left, so the phone
        // faces east.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[]{(float) (-20 * Math.sin(m)), (float) (20 * Math.cos(m)), -45}).build());
        Screens.idle();
    }

    private void accuracy(int level) {
        // Loops over a copy, so a listener that registers or unregisters inside onAccuracyChanged
        // cannot disturb the iteration.
        for (SensorEventListener listener : new ArrayList<>(sensors.getListeners())) {
            listener.onAccuracyChanged(magnetic, level);
        }
        Screens.idle();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point, sent as raw touch events so that handlers
        // reacting to touches see them, not only click listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.idle();
    }

    /** The class name of the activity the given one started last, or null. */
    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call reports the next
        // start, or null if there was only one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theListShowsLookAnglesNarrowsAndReturnsThePickedSatellite() throws Exception {
        located(true);
        SatliteFinderMainActivitySatellite finder = openFinder();
        // Label before any pick, used to check that cancel leaves it unchanged.
        String before = text(finder, R.id.btnSatSelect);
        chooseIn(finder, list -> {
            ListView view = list.findViewById(R.id.satList);
            // Unfiltered, the list holds all 23 entries.
            assertEquals(23, view.getAdapter().getCount());
            list.searchView.setQuery("astra", false); // typed into the toolbar's search
            // The query leaves 4 entries, the third of which is ASTRA.
            assertEquals(4, view.getAdapter().getCount());
            View row = view.getAdapter().getView(2, null, view);
            assertEquals(ASTRA, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            assertEquals("Az 173° El 30°", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
            // Cancel is pressed by its label; chooseIn still requires the list to finish.
            Screens.tap(list.getWindow().getDecorView(), list.getString(R.string.cancel_btn));
        });
        assertEquals(before, text(finder, R.id.btnSatSelect));

        chooseIn(finder, list -> pick(list, ASTRA));
        assertEquals(ASTRA, text(finder, R.id.btnSatSelect));
        // The picked azimuth appears under its label and also turns the azimuth view by the same
        // 173°.
        assertEquals(finder.getString(R.string.azimuth) + "\n173°", text(finder, R.id.azimuth_value));
        assertEquals(173f, finder.findViewById(R.id.azimuthView).getRotation(), 0f);
    }

    /** The rotation, in degrees, the compass animation leaves the dial at. */
    private static float dialRotation(View compass) {
        Animation animation = compass.getAnimation();
        // An animation needs view and parent sizes before it yields transformations; any size
        // works here because only the rotation angle is read.
        animation.initialize(10, 10, 10, 10);
        Transformation t = new Transformation();
        // Samples one second after now, assumed to be past the animation's end so that its final
        // angle is read.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // For a pure rotation by θ, the matrix holds sin θ at MSKEW_Y and cos θ at MSCALE_X, so
        // atan2 gives θ, between −180° and 180°.
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void headingTurnInstructionsAndTheAlignedBeep() throws Exception {
        located(true);
        // Registers a 2000 ms media entry for the beep resource so that the shadow player can
        // prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer[] beep = new ShadowMediaPlayer[1];
        // Keeps the shadow of whichever player gets created; the slot stays null until a beep
        // player is made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = shadow);
        SatliteFinderMainActivitySatellite finder = openFinder();
        chooseIn(finder, list -> pick(list, ASTRA)); // azimuth 173, elevation 30 from Berlin

        List<String> drawn = new ArrayList<>();
        View elevation = finder.findViewById(R.id.elevationView);
        // Canvas that records drawText calls instead of drawing, so the elevation view's labels
        // can be compared as strings.
        elevation.draw(new Canvas(Bitmap.createBitmap(elevation.getWidth(), elevation.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(List.of("30°"), drawn);
        assertFalse(elevation.isDirty()); // a draw asks for no further frame

        face(100);
        assertEquals("100°", text(finder, R.id.txtGrad));
        // The dial turns opposite to the heading, so facing 100° leaves it at −100°.
        assertEquals(-100f, dialRotation(finder.findViewById(R.id.comapssView)), 0.01f);
        TextView degrees = finder.findViewById(R.id.txtdrehen);
        // heading - azimuth: below -10 right (red), -10..-2 slowly right (blue), -1..1 aligned,
        // 2..10 slowly left (blue), above 10 left (red); 350 and 355 wrap across north.
        Object[][] bands = {{162, "right", "11°", Color.RED}, {163, "slowly right", "10°", Color.BLUE},
                {171, "slowly right", "2°", Color.BLUE}, {175, "slowly left", "2°", Color.BLUE},
                {183, "slowly left", "10°", Color.BLUE}, {184, "left", "11°", Color.RED},
                {350, "left", "177°", Color.RED}, {355, "right", "178°", Color.RED}};
        // Worked through with azimuth 173: heading 162 gives −11, turn right in red showing 11°.
        // Heading 171 gives −2, turn slowly right in blue. Heading 350 gives 177, turn left.
        // Heading 355 gives 182, which wraps to −178, so turn right showing 178°.
        for (Object[] band : bands) {
            face((Integer) band[0]);
            assertEquals("heading " + band[0], band[1], text(finder, R.id.txtWohin));
            assertEquals(band[2], degrees.getText().toString());
            assertEquals(band[3], degrees.getCurrentTextColor());
            // The antenna instruction is the same in every band outside alignment.
            assertEquals(finder.getString(R.string.Drehen_Sie_die_Antenne), text(finder, R.id.txtAnweisung));
        }
        // No heading outside the aligned band has produced a beep player.
        assertNull(beep[0]);

        face(172); // entering the aligned band
        assertEquals(finder.getString(R.string.perfekt), text(finder, R.id.txtWohin));
        assertEquals("", degrees.getText().toString());
        // Reaching alignment vibrates for 100 ms.
        assertEquals(100, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, beep[0].getState());
        // Half a second later the beep is paused, even though its media lasts 2000 ms.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.PAUSED, beep[0].getState());
        face(174); // still aligned: no second beep
        assertEquals(ShadowMediaPlayer.State.PAUSED, beep[0].getState());
        assertEquals(finder.getString(R.string.perfekt), text(finder, R.id.txtWohin));
    }

    @Test
    public void theSelectedSatelliteIsSavedOnPauseAndRestored() throws Exception {
        located(true);
        // Built through a controller rather than openFinder so that this instance can be paused
        // explicitly.
        ActivityController<SatliteFinderMainActivitySatellite> first =
                Robolectric.buildActivity(SatliteFinderMainActivitySatellite.class).setup();
        Screens.idle();
        chooseIn(first.get(), list -> pick(list, "Eutelsat 16A 16°E"));
        // The next finder is expected to show the entry chosen before this pause.
        first.pause();

        SatliteFinderMainActivitySatellite again = openFinder();
        assertEquals("Eutelsat 16A 16°E", text(again, R.id.btnSatSelect));
        // The restored entry brings back its azimuth as well, 177° from the Berlin fix.
        assertEquals(again.getString(R.string.azimuth) + "\n177°", text(again, R.id.azimuth_value));
    }

    @Test
    public void lowAccuracyHelpAndHintOpenCalibrationWhichFollowsTheLevels() throws Exception {
        located(true);
        SatliteFinderMainActivitySatellite finder = openFinder();
        accuracy(SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertNull(started(finder)); // after a second
        // Advancing the main looper by one second lets the delayed start of the calibration screen
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity calibration = Screens.follow(finder);
        assertTrue(calibration instanceof CalibrateActivitySatellite);
        accuracy(SensorManager.SENSOR_STATUS_UNRELIABLE); // only once per screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(started(finder));
        touch(finder.findViewById(R.id.imgHelpHyperlink));
        // The help image and the calibrate text each start the calibration screen when touched.
        assertEquals(CalibrateActivitySatellite.class.getName(), started(finder));
        touch(finder.findViewById(R.id.txtCalibrate));
        assertEquals(CalibrateActivitySatellite.class.getName(), started(finder));
        assertNull(started(finder)); // one screen per tap

        View bad = calibration.findViewById(R.id.smiliySchlecht);
        View medium = calibration.findViewById(R.id.smiliyMittel);
        View good = calibration.findViewById(R.id.smiliyGut);
        View done = calibration.findViewById(R.id.button3);
        // Indexed by accuracy level, where SENSOR_STATUS_UNRELIABLE is 0, ACCURACY_LOW 1 and
        // ACCURACY_MEDIUM 2; unreliable and low share the bad face.
        int[] texts = {R.string.accuracy_bad, R.string.accuracy_sufficient, R.string.accuracy_ok};
        View[] faces = {bad, bad, medium};
        for (int level = 0; level < 3; level++) {
            accuracy(level);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the fade
            assertEquals(calibration.getString(texts[level]), text(calibration, R.id.txtQuality));
            for (View face : new View[]{bad, medium, good}) {
                // After the fade, exactly one face is fully opaque and the others are fully
                // transparent.
                assertEquals(face == faces[level] ? 1f : 0f, face.getAlpha(), 0f);
            }
            // The done button is shown only from medium accuracy upward.
            assertEquals(level >= 2 ? View.VISIBLE : View.INVISIBLE, done.getVisibility());
        }
        done.performClick();
        assertTrue(calibration.isFinishing());

        // A fresh calibration screen, used to reach the high level directly.
        Activity perfect = Screens.open(CalibrateActivitySatellite.class);
        accuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH); // the fade takes the clock ~0.5 s on
        assertEquals(perfect.getString(R.string.accuracy_perfect), text(perfect, R.id.txtQuality));
        assertEquals(1f, perfect.findViewById(R.id.smiliyGut).getAlpha(), 0f);
        assertEquals(View.VISIBLE, perfect.findViewById(R.id.button3).getVisibility());
        // At high accuracy the screen stays open for a while, then finishes by itself within two
        // more seconds.
        assertFalse(perfect.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(perfect.isFinishing());
    }

    @Test
    public void withoutPermissionOrProvidersTheFinderAsks() throws Exception {
        // setUp grants no permission, so the finder opens with a grant dialog.
        SatliteFinderMainActivitySatellite finder = openFinder();
        Dialog grant = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(grant.isShowing());
        // Grant requests fine and then coarse location and closes the dialog without finishing the
        // finder.
        Screens.tap(grant.getWindow().getDecorView(), "Grant");
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(shadowOf(finder).getLastRequestedPermission().requestedPermissions));
        assertFalse(grant.isShowing());
        assertFalse(finder.isFinishing());
        // A second finder, still without permission, is closed through Exit.
        SatliteFinderMainActivitySatellite refused = openFinder();
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Exit");
        assertTrue(refused.isFinishing());

        // Permission granted but no fix and both providers switched off, so the finder shows its
        // location dialog instead.
        located(false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SatliteFinderMainActivitySatellite off = openFinder();
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        // The settings button starts location source settings for a result and dismisses the
        // dialog.
        gps.findViewById(R.id.btn_seting).performClick();
        Intent settings = shadowOf(off).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertFalse(gps.isShowing());
        // back from the settings with location still off: the finder closes
        shadowOf(off).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Please on Your Gps location", ShadowToast.getTextOfLatestToast());
        assertTrue(off.isFinishing());
        SatliteFinderMainActivitySatellite closed = openFinder();
        // Declining the location dialog finishes the finder directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_thanks).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void aCompassReadingBeforeAnyFixShowsTheHeading() {
        located(false);
        SatliteFinderMainActivitySatellite finder = openFinder();
        face(90);
        // The heading is shown even though no fix exists yet.
        assertEquals("90°", text(finder, R.id.txtGrad));
    }
}
