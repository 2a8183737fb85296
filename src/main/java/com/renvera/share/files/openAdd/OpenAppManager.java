/*
 * Registers itself for activity lifecycle callbacks in its constructor, remembers the latest
 * started or resumed activity, and counts started minus stopped activities. When that count rises
 * from zero, showAdIfAvailable shows the held ad on the current activity. If it cannot, it asks
 * fetchAd to load an ad, whose callback stores it in appOpenAd for a later start.
 */
package com.renvera.share.files.openAdd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.ads.AppOpenCallback;
import app.listener.OverlayCallback;

import fullscreen.AppOpenAdLoader;
import fullscreen.LoadError;

/**
 * Keeps one app-open ad loaded and shows it when the app comes to the front.
 */
public class OpenAppManager implements Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    /**
     * Static, so every manager shares it; this class only reads it, in showAdIfAvailable.
     */
    public static boolean isShowingAd = false;

    public final Application application;
    public OverlayCallback appOpenAd;
    public Activity currentActivity;
    public int startedActivities;

    public OpenAppManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // No new load is started while an ad is held, so repeated calls here cost nothing.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAdLoader.load(application, AD_UNIT_ID, new OverlayCallback.CallbackBase() {
            @Override
            public void onAdLoaded(OverlayCallback ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadError error) {
                Log.d("AppOpenManager", error.message);
            }
        });
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && appOpenAd != null && currentActivity != null) {
            appOpenAd.setFullScreenCallback(new AppOpenCallback(this));
            appOpenAd.show(currentActivity);
        } else {
            // Also reached when an ad is showing or no activity is current; in those cases fetchAd
            // returns at once if an ad is already held.
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The first started activity means the app has come to the front.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: activity A opens B, so the count goes from 1 to 2 when B starts, then back to 1
        // when A stops. It never returns to 0, so no ad shows between them.
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
