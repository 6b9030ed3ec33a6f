package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the Play Store's legacy In-app Billing v3 service interface (normally generated from
 * its AIDL): Stub.asInterface gives a local service whose getPurchases answers unpaid (empty owned
 * lists), unless a test's own call to Stub.setTestPurchases has put a purchases Bundle in for a type
 * ("inapp" / "subs"; null takes it out again).
 */
public interface IInAppBillingService extends IInterface {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final HashMap<String, Bundle> testPurchases = new HashMap<>();

        /** For tests only: what getPurchases gives for this type from now on. */
        public static void setTestPurchases(String type, Bundle purchases) {
            testPurchases.put(type, purchases);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return new Stub() {
                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle purchases = testPurchases.get(type);
                    if (purchases != null) {
                        return new Bundle(purchases);
                    }
                    // No RESPONSE_CODE is put in, unlike the Play service; getInt on it still
                    // gives 0, the OK code.
                    Bundle owned = new Bundle();
                    owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                    owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                    return owned;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
