/* Stand-in for AdMob's FullScreenContentCallback: hooks for a full-screen ad's life. */
package adkit;

public abstract class ContentCallback {
    public void onDismissed() {
    }

    public void onFailedToShow(AdFailure failure) {
    }

    public void onShown() {
    }
}
