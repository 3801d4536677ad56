/*
 * Location updates store the fix and the magnetic declination there; sensor callbacks combine
 * accelerometer and magnetometer readings into a true-north heading; setSatellite picks the
 * target. Each change is pushed to the listeners, and azimuth, elevation and offset are computed
 * on demand from the current fix and satellite, so they read 0 until both exist.
 */
package model;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import exceptions.LocationUnavailableException;
import location.GeoPoint;
import satellite.Satellite;

/**
 * The finder's model: position, compass heading and the selected geostationary satellite, with
 * the look angles (azimuth, elevation) from the position to the satellite. Listeners hear of each
 * change as a SensorEventType.
 */
public class SatelliteInfo implements SatelliteListener, SensorEventListener, LocationListener {
    // Earth's equatorial radius over the geostationary orbit radius (6378 km / 42164 km).
    private static final double RADIUS_RATIO = 6378.137 / 42164.0;
    // The trailing orbital position of a name: "19.2°E", "0.8°W".
    private static final Pattern POSITION = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*°\\s*([EW])$", Pattern.CASE_INSENSITIVE);

    /**
     * Copy-on-write, so a listener can be added while send iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<SensorListener> listeners = new CopyOnWriteArrayList<>();
    private Location position;
    /**
     * Degrees east of true north at the fix; stays 0 until the first fix, so headings are magnetic
     * until then.
     */
    private float declination;
    private Satellite satellite;
    /**
     * Boxed so that null can mean no heading computed yet.
     */
    private Integer heading;
    private int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
    /**
     * Latest raw readings, cloned because the platform may reuse the event's array; both are
     * needed before a heading can be computed.
     */
    private float[] gravity;
    private float[] geomagnetic;

    public SatelliteInfo(Location lastFix) {
        // A null fix leaves the position unknown, and no event is sent since no listener exists
        // yet.
        if (lastFix != null) {
            setPosition(lastFix);
        }
    }

    /** Reads back Satellite.toString(): a name ending in "<degrees>°E" or "°W". Null or blank text, or text without a position, gives null. */
    public static Satellite parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String name = text.trim();
        // find() with the $ anchor matches only a position at the end; the whole trimmed text,
        // position included, becomes the name.
        Matcher m = POSITION.matcher(name);
        if (!m.find()) {
            return null;
        }
        double longitude = Double.parseDouble(m.group(1));
        // West is negative: "Thor 0.8°W" gives -0.8, "Astra 19.2°E" gives 19.2.
        return new Satellite(name, m.group(2).equalsIgnoreCase("W") ? -longitude : longitude);
    }

    /** Azimuth in degrees from true north, 0..359, from (lat, lon) to a geostationary satellite at satLon. */
    static int azimuth(double lat, double lon, double satLon) {
        // d is the satellite's longitude east of the observer, in radians.
        double d = Math.toRadians(satLon - lon);
        // = 180 + atan2(tan(lon - satLon), sin(lat)) for a satellite above the horizon
        double az = Math.toDegrees(Math.atan2(Math.sin(d), -Math.sin(Math.toRadians(lat)) * Math.cos(d)));
        // atan2 yields -180..180, and adding 360 before the modulo keeps the result non-negative.
        // Example: lat 45, lon 0, satLon 19.2 gives about 153.8, so 154, east of south.
        return (int) ((Math.round(az) + 360) % 360);
    }

    /** Elevation in degrees above the horizon (negative: below it). */
    static int elevation(double lat, double lon, double satLon) {
        double c = Math.cos(Math.toRadians(satLon - lon)) * Math.cos(Math.toRadians(lat));
        // c is the cosine of the central angle between observer and sub-satellite point;
        // subtracting RADIUS_RATIO accounts for the satellite's finite distance. Example: lat 45,
        // lon 0, satLon 0 gives c 0.707 and atan2(0.556, 0.707), about 38°.
        return (int) Math.round(Math.toDegrees(Math.atan2(c - RADIUS_RATIO, Math.sqrt(1 - c * c))));
    }

    public Satellite getSatellite() {
        return satellite;
    }

    public void setSatellite(Satellite satellite) {
        this.satellite = satellite;
        // Listeners are told even when the satellite is unchanged or null.
        send(SensorEventType.Satellite);
    }

    /** Azimuth to the satellite; 0 while satellite or position is unknown (the finder unboxes it). */
    public Integer getAzimuth() {
        // A 0 here cannot be told apart from a real due-north azimuth.
        if (satellite == null || position == null) {
            return 0;
        }
        return azimuth(position.getLatitude(), position.getLongitude(), satellite.getLongitude());
    }

    /** Elevation of the satellite; 0 while satellite or position is unknown (the views unbox it). */
    public Integer getElevation() {
        if (satellite == null || position == null) {
            return 0;
        }
        return elevation(position.getLatitude(), position.getLongitude(), satellite.getLongitude());
    }

    /** Compass heading in degrees 0..359 (true north once a position is known), null before the first reading. */
    public Integer getHeading() {
        return heading;
    }

    /** Heading minus satellite azimuth, -180..179 (positive: turn left, as the finder's bands read it); an unknown heading counts as north. */
    public int getOffset() {
        int h = heading == null ? 0 : heading;
        // The first % 360 may be negative; adding 540 and subtracting 180 maps it into -180..179.
        // Example: heading 10, azimuth 180 gives -170; heading 350, azimuth 10 gives -20.
        return ((h - getAzimuth()) % 360 + 540) % 360 - 180;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public Location getPosition() {
        return position;
    }

    public GeoPoint getLocation() {
        if (position == null) {
            // Unlike the angle getters, which fall back to 0, this fails without a fix.
            throw new LocationUnavailableException("No position fix yet");
        }
        return new GeoPoint(position.getLatitude(), position.getLongitude());
    }

    /** The bearing of the last fix, or null when it has none. */
    public Number getBearing() {
        return position != null && position.hasBearing() ? position.getBearing() : null;
    }

    /**
     * Asks the enabled GPS and network providers for updates and takes the last known fix if there
     * is none yet. Throws LocationUnavailableException when no provider can be used (none enabled,
     * or no location permission).
     */
    public void startLocationUpdates(LocationManager locationManager) {
        boolean started = false;
        // GPS is tried first, so its last known fix wins over the network's when both exist.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                // At most one update per second and per metre moved; updates arrive through
                // onLocationChanged.
                locationManager.requestLocationUpdates(provider, 1000, 1, this);
                started = true;
                Location last = locationManager.getLastKnownLocation(provider);
                // A cached fix gives angles at once and listeners hear Position immediately; a
                // later real fix replaces it.
                if (position == null && last != null) {
                    onLocationChanged(last);
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        // A provider that threw SecurityException does not count, so missing permission on every
        // provider also ends here.
        if (!started) {
            throw new LocationUnavailableException("No location provider available");
        }
    }

    /** Adding a listener twice keeps it once. */
    @Override
    public void addListener(SensorListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void registerListener(SensorListener listener) {
        addListener(listener);
    }

    private void send(SensorEventType type) {
        for (SensorListener listener : listeners) {
            // Listeners run synchronously on the thread that made the change: the sensor or
            // location callback, or the caller of setSatellite.
            listener.onSatelliteUpdate(this, type);
        }
    }

    private void setPosition(Location location) {
        position = location;
        // The declination comes from the world magnetic model for the fix's place and altitude at
        // the current time.
        declination = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), System.currentTimeMillis()).getDeclination();
    }

    /** Sends Position, then Satellite when one is selected, since its look angles moved with the fix. */
    @Override
    public void onLocationChanged(Location location) {
        setPosition(location);
        send(SensorEventType.Position);
        if (satellite != null) {
            send(SensorEventType.Satellite);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        } else {
            return;
        }
        float[] r = new float[9];
        // getRotationMatrix returns false when the readings give no orientation, e.g. near free
        // fall; the old heading then stays.
        if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        // orientation[0] is the azimuth in radians, -π..π, measured from magnetic north.
        SensorManager.getOrientation(r, orientation);
        // magnetic to true north: add the declination at the position (0 while there is none)
        long degrees = Math.round(Math.toDegrees(orientation[0]) + declination);
        // Example: -90.4° plus a declination of 2.6° rounds to -88, and (-88 % 360 + 360) % 360
        // gives 272.
        heading = (int) ((degrees % 360 + 360) % 360);
        send(SensorEventType.MageticPosition);
    }

    /** Keeps the magnetic field sensor's accuracy (the compass's); the accelerometer's is ignored. */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.accuracy = accuracy;
            send(SensorEventType.Accuracy);
        }
    }
}
