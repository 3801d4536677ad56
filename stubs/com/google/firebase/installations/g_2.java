/* Stand-in for Firebase Installations' InstallationTokenResult: a token and when it expires. */
package com.google.firebase.installations;

public class g_2 {
    private final String token;
    private final long expirationTimestampMillis;

    public g_2(String token, long expirationTimestampMillis) {
        this.token = token;
        this.expirationTimestampMillis = expirationTimestampMillis;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpirationTimestamp() {
        return expirationTimestampMillis;
    }
}
