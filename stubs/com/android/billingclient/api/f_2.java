/* Stand-in for Play Billing's SkuDetailsParams (minified f_2): product ids and type to query. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    final List<String> skus;
    final String type;

    private f_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    // newBuilder
    public static a_2 c() {
        return new a_2();
    }

    /** SkuDetailsParams.Builder. */
    public static final class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        // setSkusList
        public a_2 b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        // setType
        public a_2 c(String type) {
            this.type = type;
            return this;
        }

        // build
        public f_2 a() {
            // Builds with a null type; Play Billing throws IllegalArgumentException when no type
            // was set.
            return new f_2(skus, type);
        }
    }
}
