package com.revenuecat.purchases;

import java.util.Date;
import java.util.Set;

/**
 * Part of the stand-in for the RevenueCat Purchases SDK: what a user has bought (active subscriptions,
 * non-subscription products) and the latest expiration date of their entitlements (null if none).
 */
public class PurchaserInfo {
    private final Set<String> activeSubscriptions;
    private final Set<String> purchasedNonSubscriptionSkus;
    private final Date latestExpirationDate;

    public PurchaserInfo(Set<String> activeSubscriptions, Set<String> purchasedNonSubscriptionSkus, Date latestExpirationDate) {
        this.activeSubscriptions = activeSubscriptions;
        this.purchasedNonSubscriptionSkus = purchasedNonSubscriptionSkus;
        this.latestExpirationDate = latestExpirationDate;
    }

    public Set<String> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public Set<String> getPurchasedNonSubscriptionSkus() {
        return purchasedNonSubscriptionSkus;
    }

    public Date getLatestExpirationDate() {
        return latestExpirationDate;
    }

    @Override
    public String toString() {
        return "PurchaserInfo(activeSubscriptions=" + activeSubscriptions
                + ", purchasedNonSubscriptionSkus=" + purchasedNonSubscriptionSkus
                + ", latestExpirationDate=" + latestExpirationDate + ")";
    }
}
