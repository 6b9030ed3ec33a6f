package com.zalnenex.guitar.android.app.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalnenex.guitar.android.app.Global;

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION and tells the listener set through
 * Global.setConnectivityListener whether the device is still connected. Apps that target API 24
 * or later get this broadcast only through a receiver registered in code.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectivityReceiver";

    /**
     * There is a single static listener: setting one replaces the last. While it is null,
     * broadcasts are only logged.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the state through the context the broadcast brings, so this path does not need
        // Global.appContext.
        boolean isConnected = isConnected(context);
        Log.d(TAG, "onReceive isConnected: " + isConnected);
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    /**
     * Reads the state through Global.appContext, so that must be set before.
     */
    public static boolean isConnected() {
        return isConnected(Global.getInstance().appContext);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // There is no active network info when offline. A network that is still connecting counts
        // as connected, so true can come before data flows.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
