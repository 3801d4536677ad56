/*
 * Unchecked base for location failures, carrying only a message and no cause.
 */
package exceptions;

public class LocationException extends RuntimeException {
    public LocationException(String message) {
        super(message);
    }
}
