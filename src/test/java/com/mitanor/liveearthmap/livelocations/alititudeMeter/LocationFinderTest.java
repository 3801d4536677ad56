/*
 * Exercises LocationFinder's one-shot lookup: startLocationUpdates reports whether any provider
 * could be used, hands the first live fix to the callback and then removes its listeners. Without
 * a fix it falls back after five seconds to the newest last-known location. That fallback runs on
 * wall-clock time from another thread, so the tests wait with real sleeps and futures rather than
 * the looper. A second start on the same finder must replace the first one's pending fallback.
 */
package com.mitanor.liveearthmap.livelocations.alititudeMeter;

import static com.mitanor.liveearthmap.livelocations.alititudeMeter.AltitudeActivityTest.fix;
import static com.mitanor.liveearthmap.livelocations.alititudeMeter.AltitudeActivityTest.permittedWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mitanor.liveearthmap.livelocations.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

    @Test
    public void theFirstFixWinsAndWithNoProviderItReportsFalse() {
        Context app = RuntimeEnvironment.getApplication();
        // Both flags false leaves no enabled provider, so the first start returns false.
        LocationManager locations = permittedWith(false, false);
        List<Location> found = new ArrayList<>();
        LocationFinder.LocationCallback callback = new LocationFinder.LocationCallback() {
            @Override
            public void onLocationFound(Location location) {
                found.add(location);
            }
        };
        assertFalse(new LocationFinder().startLocationUpdates(app, callback));

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(new LocationFinder().startLocationUpdates(app, callback));
        // The network fix arrives first and is kept; the GPS fix after it must not reach the
        // callback, and the empty listener list shows the finder unregistered after the first fix.
        shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.52, 13.405));
        Screens.idle();
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 1, 1));
        Screens.idle();
        assertEquals(1, found.size());
        assertEquals(52.52, found.get(0).getLatitude(), 0);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutAFixTheNewestLastKnownLocationComesAfterFiveSeconds() throws Exception {
        LocationManager locations = permittedWith(true, true);
        Location older = fix(LocationManager.NETWORK_PROVIDER, 1, 1);
        // The finder is expected to rank by time, not by provider: 2000 ms beats 1000 ms, so the
        // GPS location at latitude 2 is the one reported.
        older.setTime(1_000);
        Location newer = fix(LocationManager.GPS_PROVIDER, 2, 2);
        newer.setTime(2_000);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, older);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, newer);
        // A future is used because the fallback reports from a thread other than the test's; get
        // blocks for up to 15 seconds, well past the five-second wait.
        CompletableFuture<Location> found = new CompletableFuture<>();
        long start = System.nanoTime();
        new LocationFinder().startLocationUpdates(RuntimeEnvironment.getApplication(), new LocationFinder.LocationCallback() {
            @Override
            public void onLocationFound(Location location) {
                found.complete(location);
            }
        });
        Location location = found.get(15, TimeUnit.SECONDS);
        // Measured with System.nanoTime, so the five seconds are real elapsed time.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(5_000));
        assertEquals(2, location.getLatitude(), 0);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aSecondStartReplacesTheFirstsFallback() throws Exception {
        LocationManager locations = permittedWith(true, false);
        // Copy-on-write list, because callbacks may add to it from the fallback's thread while the
        // test reads it.
        List<String> found = new CopyOnWriteArrayList<>();
        LocationFinder finder = new LocationFinder();
        // Starts at about 0 s and 1 s put the first fallback near 5 s and the second near 6 s;
        // after the sleeps the test stands near 5.5 s.
        for (String start : new String[] {"first", "second"}) {
            finder.startLocationUpdates(RuntimeEnvironment.getApplication(), new LocationFinder.LocationCallback() {
                @Override
                public void onLocationFound(Location location) {
                    found.add(start);
                }
            });
            Thread.sleep(1_000);
        }
        // past the first start's five seconds, before the second's: the first fallback neither
        // reports nor stops the listeners
        Thread.sleep(3_500);
        assertTrue(found.isEmpty());
        // A GPS fix now reaches only the second callback, showing that the first start's callback
        // was replaced, not kept alongside.
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.52, 13.405));
        Screens.idle();
        assertEquals(List.of("second"), found);
    }
}
