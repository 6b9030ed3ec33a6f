package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing Library's Purchase: only its type is named (the first parameter of the
 * RevenueCat stand-in's MakePurchaseListener.onCompleted); no purchase is ever made here.
 */
public class Purchase {
}
