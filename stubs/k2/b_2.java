/* Stand-in for Play Billing's AcknowledgePurchaseResponseListener (minified k2.b_2). */
package k2;

import com.android.billingclient.api.d_2;

public interface b_2 {
    void a(d_2 result);
}
