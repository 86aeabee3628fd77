package com.pelmetro.utils;

import android.app.Application;

/**
 * The app's Application: keeps the application context for ConnectivityReceiver.
 */
public class PelmetroApplication extends Application {

    private static PelmetroApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PelmetroApplication getInstance() {
        return instance;
    }
}
