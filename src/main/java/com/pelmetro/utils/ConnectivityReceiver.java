/*
 * Checks whether the device has an active network by reading the system ConnectivityManager
 * through the Application instance; the broadcast callback does nothing.
 */
package com.pelmetro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, from the system's ConnectivityManager.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Broadcasts are ignored; isConnected is asked on demand instead.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static boolean isConnected() {
        // Depends on PelmetroApplication.onCreate having stored the instance; before that,
        // getInstance returns null and this line throws.
        ConnectivityManager cm = (ConnectivityManager) PelmetroApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a connection that is still being set up as connected, unlike
        // Utils.isNetworkAvailable, which needs isConnected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
