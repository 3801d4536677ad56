/* Stand-in for Play Billing's BillingResult (minified d_2): a response code. */
package com.android.billingclient.api;

public final class d_2 {
    private final int responseCode;

    public d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    // getResponseCode: 0 OK, 1 USER_CANCELED
    public int b() {
        return responseCode;
    }
}
