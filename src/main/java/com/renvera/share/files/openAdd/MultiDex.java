/*
 * Application subclass that initializes the ads library with AdLoadLogger.instance in onCreate,
 * then creates the OpenAppManager kept in appOpenManager.
 */
package com.renvera.share.files.openAdd;

import androidx.multidex.MultiDexApplication;

import app.ads.AdLoadLogger;

import initialization.MobileAds;

public class MultiDex extends MultiDexApplication {
    public OpenAppManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AdLoadLogger.instance);
        appOpenManager = new OpenAppManager(this);
    }
}
