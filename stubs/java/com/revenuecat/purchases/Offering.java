package com.revenuecat.purchases;

import java.util.List;

/**
 * Part of the stand-in for the RevenueCat Purchases SDK: an offering, a list of packages.
 */
public class Offering {
    private final List<Package> availablePackages;

    public Offering(List<Package> availablePackages) {
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
