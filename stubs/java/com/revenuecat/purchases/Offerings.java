package com.revenuecat.purchases;

import java.util.Map;

/**
 * Part of the stand-in for the RevenueCat Purchases SDK: the offerings by identifier (the stand-in
 * gives none).
 */
public class Offerings {
    private final Map<String, Offering> all;

    public Offerings(Map<String, Offering> all) {
        this.all = all;
    }

    public Offering get(String identifier) {
        return all.get(identifier);
    }

    public Map<String, Offering> getAll() {
        return all;
    }
}
