/* Stand-in for AdMob's AdError: why an ad could not be shown. */
package adkit;

public class AdFailure {
    private final String message;

    public AdFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
