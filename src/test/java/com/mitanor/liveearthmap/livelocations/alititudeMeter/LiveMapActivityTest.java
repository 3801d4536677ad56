/*
 * Drives the satellite live-map screen under Robolectric, with geocoding handled by the shadow
 * named in the config. The first test feeds a network fix and checks the circle and camera it
 * produces. It then works the maps dialog: it waits for the address found in the background,
 * copies and shares it, switches all four map types and traffic, and leaves by the back button.
 * The second test starts without permission, accepts the screen's alert, then grants access and
 * replays the permission result before a fix can draw the circle.
 */
package com.mitanor.liveearthmap.livelocations.alititudeMeter;

import static com.mitanor.liveearthmap.livelocations.alititudeMeter.AltitudeActivityTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AltitudeActivityTest.PlaceGeocoder.class)
public class LiveMapActivityTest {

    @Test
    public void theMapsDialogShowsSharesAndCopiesTheAddressOfTheFixAndSetsTheMap() throws Exception {
        LocationManager locations = AltitudeActivityTest.permittedWith(false, true);
        LiveMapActivitySatellite screen = Screens.open(LiveMapActivitySatellite.class);

        // Coordinates 52.52, 13.405 reappear in the circle centre, the camera target and the
        // geocoded address below, so one fix checks all three.
        shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.52, 13.405));
        Screens.idle();
        GoogleMap map = AltitudeActivityTest.mapOf(screen);
        assertEquals(52.52, map.getCircles().get(0).getCenter().latitude, 1e-9);
        assertEquals(13.405, map.getCameraPosition().target.longitude, 1e-9);
        // Zoom is compared with zero tolerance, so the screen must zoom to exactly 18.
        assertEquals(18, map.getCameraPosition().zoom, 0);

        // the fix is geocoded in the background: open the dialog until it names the fix
        String address = "Street at 52.52,13.405\n";
        // A one-element array lets the lambda keep the dialog it opened, since a plain local could
        // not be reassigned inside it.
        Dialog[] dialog = new Dialog[1];
        // Each attempt opens a fresh dialog and checks only the newest one, so the loop ends once
        // a dialog opened after geocoding shows the address.
        Screens.waitFor(() -> {
            screen.findViewById(R.id.maps).performClick();
            dialog[0] = ShadowDialog.getLatestDialog();
            return ((TextView) dialog[0].findViewById(R.id.adrees_txt)).getText().toString().equals(address);
        });
        assertEquals(address, ((TextView) dialog[0].findViewById(R.id.adrees_txt)).getText().toString());
        dialog[0].findViewById(R.id.copy_addrees).performClick();
        assertEquals("Address Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also closes the dialog, so the share step below has to open it again.
        assertFalse(dialog[0].isShowing());

        screen.findViewById(R.id.maps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_address).performClick();
        // The share goes out wrapped in a chooser, so the text sits in the inner EXTRA_INTENT;
        // startsWith allows more text after the address.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Address = " + address));

        int[] types = {R.id.normal_map, R.id.satellite_map, R.id.terin_map, R.id.hybrid_map};
        // Walking from hybrid down to normal expects map type i + 1, matching GoogleMap's
        // constants 1 to 4 for normal, satellite, terrain and hybrid; each pass reopens the dialog
        // before choosing.
        for (int i = types.length - 1; i >= 0; i--) {
            screen.findViewById(R.id.maps).performClick();
            ShadowDialog.getLatestDialog().findViewById(types[i]).performClick();
            assertEquals(i + 1, map.getMapType());
        }
        screen.findViewById(R.id.maps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trafic_map).performClick();
        assertTrue(map.isTrafficEnabled());

        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allowingLocationStartsTracking() {
        LiveMapActivitySatellite screen = Screens.open(LiveMapActivitySatellite.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Permission and provider are set only now, after the screen started without them, so
        // tracking can begin only from the permission result below.
        LocationManager locations = AltitudeActivityTest.permittedWith(false, true);
        // Request code 101 with two zeros, the value of PackageManager.PERMISSION_GRANTED, stands
        // for both location permissions allowed.
        screen.onRequestPermissionsResult(101, new String[]{AltitudeActivityTest.FINE, AltitudeActivityTest.COARSE}, new int[]{0, 0});
        Screens.idle();
        shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.52, 13.405));
        Screens.idle();
        assertEquals(52.52, AltitudeActivityTest.mapOf(screen).getCircles().get(0).getCenter().latitude, 1e-9);
    }
}
