/*
 * A single shared instance holds one activity through a weak reference, replaced on each set. A
 * reader gets that activity, or null before any set or once it has been collected.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the last resumed activity, without keeping it alive.
 */
public class TipTopActivityManager {
    private static final TipTopActivityManager instance = new TipTopActivityManager();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static TipTopActivityManager getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }
}
