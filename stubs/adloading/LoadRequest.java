/* Stand-in for AdMob's AdRequest (interstitial): carries no targeting here. */
package adloading;

public final class LoadRequest {
    private LoadRequest() {
    }

    public static final class Builder {
        public LoadRequest build() {
            return new LoadRequest();
        }

        public LoadRequest g() { return build(); }
    }
}
