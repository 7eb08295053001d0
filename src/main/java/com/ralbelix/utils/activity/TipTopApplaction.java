/*
 * The application class keeps a static handle to itself, then starts analytics and the image
 * loader before any activity is created. It registers lifecycle callbacks that log each activity
 * transition under one tag, and it records every resumed activity as the current one in
 * TipTopActivityManager. Finally it logs the install timestamp from AndroidAnalyticsTool.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.ralbelix.utils.event.TiptopAnalytics;
import com.ralbelix.utils.helper.ImageLoaderManager;
import com.ralbelix.utils.mopub.AndroidAnalyticsTool;

public class TipTopApplaction extends MultiDexApplication {
    private static final String TAG = "asdf";

    /**
     * Assigned as the first step of onCreate, so it is already set while super.onCreate and the
     * Init calls run.
     */
    public static TipTopApplaction instance = null;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Application.onCreate runs before any activity starts, so analytics and image loading are
        // ready for the first screen.
        TiptopAnalytics.Init(this);

        ImageLoaderManager.Init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i(TAG,"onActivityCreated: activity = "+activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i(TAG,"onActivityStarted: activity = "+activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG,"onActivityResumed: activity = "+activity);
                // Only resume changes the current activity, so after a pause or destroy it still
                // points at the last resumed one.
                TipTopActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG,"onActivityPaused: activity = "+activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i(TAG,"onActivityStopped: activity = "+activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i(TAG,"onActivityDestroyed: activity = "+activity);
            }
        });

        Log.d(TAG, "onCreate() called time = "+ AndroidAnalyticsTool.getInstallTimestamp());
    }
}
