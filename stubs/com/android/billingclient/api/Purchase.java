// Stand-in for the Google Play Billing Library's Purchase: its JSON and token.
package com.android.billingclient.api;

public class Purchase {

    private final String originalJson;
    private final String purchaseToken;

    Purchase(String originalJson, String purchaseToken) {
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
