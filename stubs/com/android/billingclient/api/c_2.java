/* Stand-in for Play Billing's BillingFlowParams (minified c_2): the product to buy. */
package com.android.billingclient.api;

public final class c_2 {
    final SkuDetails skuDetails;

    private c_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    // newBuilder
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        // setSkuDetails
        public Builder b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        // build
        public c_2 a() {
            return new c_2(skuDetails);
        }
    }
}
