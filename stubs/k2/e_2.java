/* Stand-in for Play Billing's PurchasesResponseListener (minified k2.e_2). */
package k2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface e_2 {
    void a(d_2 result, List<Purchase> purchases);
}
