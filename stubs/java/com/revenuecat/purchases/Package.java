package com.revenuecat.purchases;

import com.android.billingclient.api.SkuDetails;

/**
 * Part of the stand-in for the RevenueCat Purchases SDK: a package of an offering, an identifier and
 * the store product it sells.
 */
public class Package {
    private final String identifier;
    private final SkuDetails product;

    public Package(String identifier, SkuDetails product) {
        this.identifier = identifier;
        this.product = product;
    }

    public String getIdentifier() {
        return identifier;
    }

    public SkuDetails getProduct() {
        return product;
    }
}
