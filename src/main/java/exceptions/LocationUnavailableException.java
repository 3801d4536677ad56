/*
 * Thrown by SatelliteInfo.getLocation and startLocationUpdates; catchable as LocationException.
 */
package exceptions;

/** No position fix, or no location provider to get one from. */
public class LocationUnavailableException extends LocationException {
    public LocationUnavailableException(String message) {
        super(message);
    }
}
