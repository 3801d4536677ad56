/* Stand-in for Crashlytics' StaticSessionData: plain values describing the app, OS and device of a session. */
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
    public final String appIdentifier;
    public final String osVersion;
    public final String deviceModel;

    public StaticSessionData(String appIdentifier, String osVersion, String deviceModel) {
        this.appIdentifier = appIdentifier;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
    }
}
