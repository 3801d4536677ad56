/*
 * Tracks whether the "remove_ads_satellite" product is owned and mirrors that flag into
 * PremiumStore, using one billing client shared by all instances. The first constructed instance
 * builds the client with a purchase listener and connects. When the connection callback reports 0,
 * the manager marks itself connected and queries existing "inapp" purchases. launchPurchaseFlow
 * needs that connection: it looks up details for one product and starts the flow for the first
 * result. New purchases arrive through the listener and go to handlePurchase. All state is static,
 * so isPremium gives the same answer for every instance.
 */
package ads;

import app.ui.PremiumStore;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import java.util.ArrayList;
import java.util.List;

import k2.b_2;
import k2.e_2;

public final class BillingManager {

    /**
     * Static so that the client, its listener and the connection flag outlive any one instance;
     * only the first constructor call creates them.
     */
    private static a_2 billingClient;
    private static k2.f_2 purchaseListener;
    private static boolean connected = false;
    private static boolean premium = false;

    public BillingManager(Context context) {

        // The flag is seeded from stored state on every construction, before any billing query, so
        // isPremium has an answer straight away.
        premium = PremiumStore.getInstance(context).isPremium();

        PremiumStore.getInstance(context);
        // Later instances reuse the existing client and do not reconnect, even when they are given
        // a different context.
        if (billingClient == null) {
            purchaseListener = (d_2 billingResult, List<Purchase> purchases) -> {
                // Purchases are handled only when the result's b() is 0 and the list is non-null;
                // any other result is read and then ignored.
                if (billingResult.b() == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(context, purchase);
                    }
                } else {
                    billingResult.b();
                }
            };
            billingClient =
                    a_2.c(context)
                            .d(purchaseListener)
                            .b()
                            .a();
            connect(context);
        }
    }

    /**
     * Passed along with acknowledgement requests; the result it receives is ignored.
     */
    final b_2 listener = (final d_2 d) -> {

    };

    private void handlePurchase(Context context, Purchase purchase) {
        // Only purchases whose b() is 1 are processed; among them, any product id equal to
        // "remove_ads_satellite" sets the premium flag both in memory and in PremiumStore.
        if (purchase.b() == 1) {
            List<String> products = purchase.e();
            for (String product : products) {
                if (product.equals("remove_ads_satellite")) {
                    premium = true;
                    PremiumStore ps = new PremiumStore(context);
                    ps.setPremium(true);
                    Log.i("BillingUtilsIAP", "handlePurchase: premium");
                }
            }

            // Purchases whose f() is false are sent to the client with parameters built from c(),
            // whichever products they contain.
            if (!purchase.f()) {
                k2.a_2 acknowledgePurchaseParams =
                        k2.a_2.b()
                                .b(purchase.c())
                                .a();
                billingClient.a(acknowledgePurchaseParams, listener);

            }
        }
    }

    public static final boolean isPremium() {
        return premium;
    }

    public static final void setConnected(boolean is) {
        connected = is;
    }

    /**
     * The first callback marks the manager connected only for a result of 0 and then reloads owned
     * purchases; the second callback clears the connected flag.
     */
    private final void connect(Context context) {

        billingClient.f(
                new k2.c_2() {
                    @Override
                    public void a(d_2 billingResult) {
                        if (billingResult.b() == 0) {
                            setConnected(true);
                            queryOldPurchases(context);
                        }
                    }

                    @Override
                    public void b() {
                        setConnected(false);
                    }
                });
    }


    public final a_2 getBillingClient() {
        return billingClient;
    }

    public final void queryOldPurchases(Context context) {

        // Owned purchases can only raise the premium flag; nothing here clears it, so a previously
        // stored true value stays true.
        billingClient.d("inapp", new e_2() {
            @Override
            public void a(d_2 billingResult, List<Purchase> list) {

                for (Purchase purchase : list) {
                    List<String> products = purchase.e();
                    for (String product : products) {
                        if (product.equals("remove_ads_satellite")) {
                            premium = true;

                            PremiumStore.getInstance(context).setPremium(true);
                            Log.i("BillingUtilsIAP", "getOldPurchases: premium");

                        }
                    }
                    Log.i("BillingUtilsIAP", "handlePurchase: premium");
                }
            }
        });
    }

    public final void launchPurchaseFlow(Activity activity, String product) {

        // When not connected, this only starts a new connection; no purchase flow starts, and the
        // caller must call again once connected.
        if (connected) {
            List<String> list = new ArrayList<>();

            list.add(product);

            com.android.billingclient.api.f_2.a_2 params =
                    com.android.billingclient.api.f_2.c();
            params.b(list).c("inapp");

            billingClient.e(
                    params.a(),
                    new k2.g_2() {
                        @Override
                        public void a(d_2 billingResult, List<SkuDetails> skuDetailsList) {
                            // A null or empty details list starts nothing; otherwise only the
                            // first entry is used, matching the single product requested.
                            if ((skuDetailsList != null) && (!skuDetailsList.isEmpty())) {
                                com.android.billingclient.api.c_2 flowParams =
                                        com.android.billingclient.api.c_2.a().b(skuDetailsList.get(0))
                                                .a();
                                getBillingClient().b(activity, flowParams).b();


                            }
                        }
                    });
        } else {
            connect(activity);
        }
    }
}
