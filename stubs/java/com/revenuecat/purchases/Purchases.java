package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for the RevenueCat Purchases SDK (purchases-android 3.x API): no store is reachable here,
 * so it answers unpaid. identify and restorePurchases give a purchaser info with nothing bought and no
 * expiration date, getOfferings gives no offering, a purchase ends in onError. Every listener is
 * answered on the main looper. Only a test's own call to setTestPurchaserInfo puts a purchase in
 * (null puts the unpaid answer back).
 */
public class Purchases {
    private static Purchases sharedInstance;
    private static PurchaserInfo testPurchaserInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Made on first use here; the real SDK throws until Purchases.configure has run.
     */
    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    /** For tests only: the purchaser info that identify and restorePurchases give from now on. */
    public static void setTestPurchaserInfo(PurchaserInfo purchaserInfo) {
        testPurchaserInfo = purchaserInfo;
    }

    private PurchaserInfo purchaserInfo() {
        if (testPurchaserInfo != null) {
            return testPurchaserInfo;
        }
        return new PurchaserInfo(Collections.<String>emptySet(), Collections.<String>emptySet(), null);
    }

    /**
     * appUserID is ignored here, unlike the real SDK, which switches to that user.
     */
    public void identify(String appUserID, final ReceivePurchaserInfoListener listener) {
        final PurchaserInfo info = purchaserInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(info);
            }
        });
    }

    public void restorePurchases(final ReceivePurchaserInfoListener listener) {
        final PurchaserInfo info = purchaserInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(info);
            }
        });
    }

    public void getOfferings(final ReceiveOfferingsListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(new Offerings(new HashMap<String, Offering>()));
            }
        });
    }

    public void purchasePackage(Activity activity, Package packageToPurchase, final MakePurchaseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new PurchasesError("No store is reachable: nothing can be bought"), false);
            }
        });
    }
}
