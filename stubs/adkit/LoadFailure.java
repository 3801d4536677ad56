/* Stand-in for AdMob's LoadAdError: why an ad could not be loaded. */
package adkit;

public class LoadFailure extends AdFailure {
    public LoadFailure(String message) {
        super(message);
    }
}
