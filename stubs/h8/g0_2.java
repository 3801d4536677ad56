/* Stand-in for Crashlytics' StaticSessionData: plain values describing the app, OS and device of a session. */
package h8;

public class g0_2 {
    public final String appIdentifier;
    public final String osVersion;
    public final String deviceModel;

    public g0_2(String appIdentifier, String osVersion, String deviceModel) {
        this.appIdentifier = appIdentifier;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
    }
}
