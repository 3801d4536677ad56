package satellite;

/**
 * A geostationary satellite. The name carries the orbital position, e.g. "Hot Bird 13°E", so that
 * SatelliteInfo.parse can read toString() back.
 */
public class Satellite {
    private final String name;
    private final double longitude;

    /** longitude: orbital position in degrees, east positive. */
    public Satellite(String name, double longitude) {
        this.name = name;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return name;
    }
}
