// Stand-in for the Google Play Billing Library's ProductDetails: the product id alone.
package com.android.billingclient.api;

public class ProductDetails {

    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
