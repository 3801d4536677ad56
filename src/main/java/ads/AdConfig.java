/*
 * Constants-only holder with a private constructor; AdsHelper.init copies the interstitial id into
 * its mutable static field.
 */
package ads;

/** Ad unit ids: AdMob's public test units. */
public final class AdConfig {
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private AdConfig() {
    }
}
