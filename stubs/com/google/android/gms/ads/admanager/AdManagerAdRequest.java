/* Stand-in for AdMob's AdManagerAdRequest (banner): carries no targeting here. */
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    /** AdManagerAdRequest.Builder. */
    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
