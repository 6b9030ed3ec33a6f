package com.revenuecat.purchases;

/**
 * Part of the stand-in for the RevenueCat Purchases SDK: an error given to a listener's onError.
 */
public class PurchasesError {
    private final String message;

    public PurchasesError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PurchasesError(message=" + message + ")";
    }
}
