/* Stand-in for Play Billing's AcknowledgePurchaseParams (minified k2.a_2): the purchase token. */
package k2;

public final class a_2 {
    private final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder
    public static Builder b() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        // setPurchaseToken
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // build
        public a_2 a() {
            // Builds even without a token; Play Billing's AcknowledgePurchaseParams throws
            // IllegalArgumentException then.
            return new a_2(purchaseToken);
        }
    }
}
