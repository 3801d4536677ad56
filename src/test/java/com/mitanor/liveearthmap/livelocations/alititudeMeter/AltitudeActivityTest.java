package com.mitanor.liveearthmap.livelocations.alititudeMeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.StubServers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AltitudeActivityTest.PlaceGeocoder.class)
public class AltitudeActivityTest {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /** Robolectric's geocoder answers only the instance a test set up; the screens make their own,
     *  so here every geocoder names the point it is asked about. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (latitude == 31.5 && longitude == 35.5) {
                return null; // the Dead Sea: no address
            }
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Street at " + latitude + "," + longitude);
            return Collections.singletonList(address);
        }
    }

    static LocationManager permittedWith(boolean gps, boolean network) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(FINE, COARSE);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return locations;
    }

    static Location fix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    static GoogleMap mapOf(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map_in_alitude)).getMapAsync(m -> map[0] = m);
        Screens.idle();
        return map[0];
    }

    @After
    public void stopServers() {
        StubServers.stop();
        System.clearProperty("elevation.base.url");
    }

    @Test
    public void aFixCentresTheMapAndTheElevationOfTheCameraTargetShowsAndShares() throws Exception {
        // nothing answers on port 1: no altitude yet
        System.setProperty("elevation.base.url", "http://127.0.0.1:1/");
        LocationManager locations = permittedWith(true, false);
        AltitudeActivitySatellite screen = Screens.open(AltitudeActivitySatellite.class);
        TextView altitude = screen.findViewById(R.id.address_in_alitude);
        Screens.waitFor(() -> altitude.getText().toString().equals("0.0m"));
        assertEquals("0.0m", altitude.getText().toString());
        screen.findViewById(R.id.share_location).performClick();
        assertEquals("No Altitude found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        StubServers.start(0, 0);
        System.setProperty("elevation.base.url", "http://127.0.0.1:" + StubServers.elevationPort() + "/");
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.52, 13.405));
        Screens.idle();
        GoogleMap map = mapOf(screen);
        CircleOptions circle = map.getCircles().get(0);
        assertEquals(52.52, circle.getCenter().latitude, 1e-9);
        assertEquals(20, circle.getRadius(), 0);
        assertEquals(13.405, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(18, map.getCameraPosition().zoom, 0);

        // the altitude of the fix shows when it arrives; the table has Berlin at 34 m
        Screens.waitFor(() -> altitude.getText().toString().equals("34m"));
        assertEquals("34m", altitude.getText().toString());
        screen.findViewById(R.id.share_location).performClick();
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Altitude = 34m\n"));

        screen.findViewById(R.id.zoom_in).performClick();
        assertEquals(19, map.getCameraPosition().zoom, 0);
        screen.findViewById(R.id.zoom_out).performClick();
        screen.findViewById(R.id.zoom_out).performClick();
        assertEquals(17, map.getCameraPosition().zoom, 0);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 5));
        screen.findViewById(R.id.current_location).performClick();
        assertEquals(52.52, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(18, map.getCameraPosition().zoom, 0);
        screen.findViewById(R.id.trafic).performClick();
        assertTrue(map.isTrafficEnabled());

        // from hybrid back to normal, so each choice changes the map
        int[] types = {R.id.normal_map, R.id.satellite_map, R.id.terin_map, R.id.hybrid_map};
        for (int i = types.length - 1; i >= 0; i--) {
            screen.findViewById(R.id.maps).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(types[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(i + 1, map.getMapType());
        }
        map.setTrafficEnabled(false);
        screen.findViewById(R.id.maps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trafic_map).performClick();
        assertTrue(map.isTrafficEnabled());

        // over the sea the geocoder finds no address; the altitude still shows, and nothing crashes
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.5, 35.5), 10));
            Screens.waitFor(() -> altitude.getText().toString().equals("-430m"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("-430m", altitude.getText().toString());
        assertEquals(List.of(), crashes);
    }

    @Test
    public void withoutPermissionItAsksAndWithLocationOffItOffersTheSettings() {
        AltitudeActivitySatellite asking = Screens.open(AltitudeActivitySatellite.class);
        AlertDialog grant = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(grant.isShowing());
        grant.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertArrayEquals(new String[]{FINE, COARSE}, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        // allowed: the screen goes on to find the location
        LocationManager locations = permittedWith(true, false);
        asking.onRequestPermissionsResult(101, new String[]{FINE, COARSE}, new int[]{0, 0});
        Screens.idle();
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.52, 13.405));
        Screens.idle();
        assertEquals(52.52, mapOf(asking).getCircles().get(0).getCenter().latitude, 1e-9);

        permittedWith(false, false);
        AltitudeActivitySatellite off = Screens.open(AltitudeActivitySatellite.class);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        gps.findViewById(R.id.btn_seting).performClick();
        assertFalse(gps.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(off).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // back from the settings with location still off: the screen closes
        shadowOf(off).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Please on Your Gps location", ShadowToast.getTextOfLatestToast());
        assertTrue(off.isFinishing());
    }
}
