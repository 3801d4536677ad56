/* Stand-in for Play Billing's BillingClientStateListener (minified k2.c_2). */
package k2;

import com.android.billingclient.api.d_2;

public interface c_2 {
    // onBillingSetupFinished
    void a(d_2 result);

    // onBillingServiceDisconnected
    void b();
}
