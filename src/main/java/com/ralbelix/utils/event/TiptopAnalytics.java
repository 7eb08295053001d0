package com.ralbelix.utils.event;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * No analytics service is named, so each event is written to the log with its name and params.
 */
public class TiptopAnalytics {
    private static final String TAG = "TiptopAnalytics";

    public static void Init(Context context) {
        Log.i(TAG, "Init: " + context.getPackageName());
    }

    public static void logEvent(Context context, String eventName, HashMap<String, String> params) {
        Log.i(TAG, "logEvent: " + eventName + " " + params);
    }
}
