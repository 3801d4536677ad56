/* Stand-in for Play Billing's Purchase. Only tests make one (see a_2.setTestPurchases). */
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.List;

public final class Purchase {
    private final String purchaseToken;
    private final int purchaseState;
    private final List<String> products;
    /**
     * This stub's acknowledge flips it in place; a real Purchase never changes once parsed.
     */
    boolean acknowledged;

    /** purchaseState: 1 PURCHASED, 2 PENDING. */
    public Purchase(String purchaseToken, int purchaseState, boolean acknowledged, String... products) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.products = Arrays.asList(products);
    }

    // getPurchaseState
    public int b() { return purchaseState; }

    // getPurchaseToken
    public String c() { return purchaseToken; }

    // getProducts
    public List<String> e() { return products; }

    // isAcknowledged
    public boolean f() { return acknowledged; }
}
