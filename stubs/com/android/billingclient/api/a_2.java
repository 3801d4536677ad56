/* Stand-in for Play Billing's BillingClient (minified a_2): connects at once, answers the purchases a
   test set (none otherwise), gives details for each queried product and never completes a purchase:
   the flow comes back USER_CANCELED. Every answer is posted on the main looper. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static List<Purchase> testPurchases = new ArrayList<>();
    private static final List<String> launchedFlows = new ArrayList<>();

    private final k2.f_2 purchasesListener;

    private a_2(k2.f_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test hook: the purchases the store answers with from now on. */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = new ArrayList<>(purchases);
    }

    /** Test hook: the products whose purchase flow was launched, oldest first. */
    public static List<String> getLaunchedFlows() {
        return new ArrayList<>(launchedFlows);
    }

    // newBuilder
    public static Builder c(Context context) {
        return new Builder();
    }

    // startConnection
    public void f(k2.c_2 listener) {
        post(() -> listener.a(new d_2(OK)));
    }

    // queryPurchasesAsync
    public void d(String productType, k2.e_2 listener) {
        // productType is ignored, so every test purchase is listed for any type; Play Billing
        // lists only purchases of the queried type.
        List<Purchase> purchases = new ArrayList<>(testPurchases);
        post(() -> listener.a(new d_2(OK), purchases));
    }

    // querySkuDetailsAsync
    public void e(f_2 params, k2.g_2 listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        post(() -> listener.a(new d_2(OK), details));
    }

    // launchBillingFlow
    public d_2 b(Activity activity, c_2 params) {
        launchedFlows.add(params.skuDetails.getSku());
        post(() -> purchasesListener.a(new d_2(USER_CANCELED), null));
        return new d_2(USER_CANCELED);
    }

    // acknowledgePurchase
    public void a(k2.a_2 params, k2.b_2 listener) {
        for (Purchase purchase : testPurchases) {
            if (purchase.c().equals(params.getPurchaseToken())) purchase.acknowledged = true;
        }
        post(() -> listener.a(new d_2(OK)));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {
        private k2.f_2 purchasesListener;

        // setListener
        public Builder d(k2.f_2 listener) {
            purchasesListener = listener;
            return this;
        }

        // enablePendingPurchases: pending purchases are simply listed like others here
        public Builder b() {
            return this;
        }

        // build
        public a_2 a() {
            // Builds even without a listener or enablePendingPurchases; Play Billing's build
            // throws IllegalArgumentException in both cases.
            return new a_2(purchasesListener);
        }
    }
}
