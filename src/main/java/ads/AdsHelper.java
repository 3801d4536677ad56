/*
 * Static-only holder: adUnitId stays null until init() runs, and each init() call resets it to
 * AdConfig's interstitial id.
 */
package ads;

/** Holds the interstitial unit the splash screen loads; set by init(). */
public final class AdsHelper {
    public static String adUnitId;

    private AdsHelper() {
    }

    public static void init() {
        adUnitId = AdConfig.INTERSTITIAL_AD_UNIT_ID;
    }
}
