/*
 * Checks the look angles a SatelliteInfo reports for a GPS fix and a satellite given by its
 * display name. It runs once for an eastern slot seen from an eastern longitude and once for a
 * western slot seen from a western one, so both longitude signs are exercised.
 */
package model;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SatelliteInfoTest {

    /**
     * Only latitude and longitude are set, so altitude and the other Location fields keep their
     * defaults. The satellite is attached after construction, parsed from the whole display name.
     */
    private static SatelliteInfo lookFrom(double latitude, double longitude, String satellite) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        SatelliteInfo info = new SatelliteInfo(fix);
        info.setSatellite(SatelliteInfo.parse(satellite));
        return info;
    }

    @Test
    public void lookAnglesMatchValuesWorkedOutByHand() {
        // Berlin to Astra 19.2°E: azimuth 172.71°, elevation 29.71°
        SatelliteInfo berlin = lookFrom(52.52, 13.405, "Astra 1KR/1L/1M/1N 19.2°E");
        assertEquals(173, (int) berlin.getAzimuth());
        assertEquals(30, (int) berlin.getElevation());
        // New York to 97°W: azimuth 213.05°, elevation 37.34°
        SatelliteInfo newYork = lookFrom(40.7128, -74.006, "Galaxy 19 97°W");
        // parse has to keep the full name so that toString gives it back unchanged, degree sign
        // and hemisphere letter included.
        assertEquals("Galaxy 19 97°W", newYork.getSatellite().toString());
        assertEquals(213, (int) newYork.getAzimuth());
        assertEquals(37, (int) newYork.getElevation());
    }
}
