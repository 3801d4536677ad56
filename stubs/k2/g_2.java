/* Stand-in for Play Billing's SkuDetailsResponseListener (minified k2.g_2). */
package k2;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface g_2 {
    void a(d_2 result, List<SkuDetails> details);
}
