/*
 * Reads the device's last known position once when it is constructed and keeps it, so the values
 * never refresh; a new tracker is needed for a newer fix. canGetLocation reports whether a fix was
 * found, and the coordinate getters fall back to 0 without one. showSettingsAlert opens the system
 * location settings when the user agrees.
 */
package com.pelmetro.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.pelmetro.R;

/**
 * The device's position: the last known fix of the GPS or network provider, when location is
 * allowed and switched on, and a prompt that leads to the location settings when it is not.
 */
public class GPSTracker {

    private Context context;
    private Location location;

    /**
     * getLocation runs here only, so the position is fixed for this object's lifetime.
     */
    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    private void getLocation() {
        // The fix is read if either fine or coarse permission is granted; with neither, location
        // stays null and canGetLocation returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried before the network provider, and the null check skips the network once GPS
        // has given a fix. For example, if GPS is on but has no cached fix, getLastKnownLocation
        // returns null and the network provider is tried next.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Without a fix this returns 0, which looks like a real coordinate, so callers should
        // check canGetLocation first; getLongitude behaves the same way.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        // The appcompat AlertDialog needs an Activity context with an AppCompat theme; started
        // from a non-Activity context, startActivity also needs FLAG_ACTIVITY_NEW_TASK.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.gps_settings))
                .setMessage(context.getString(R.string.gps_not_enabled))
                .setPositiveButton(context.getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
    }
}
