package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library's SkuDetails: the store product of a RevenueCat Package,
 * with its formatted price.
 */
public class SkuDetails {
    private final String price;

    /**
     * Takes the price itself, unlike the library, which parses it from a JSON string.
     */
    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
