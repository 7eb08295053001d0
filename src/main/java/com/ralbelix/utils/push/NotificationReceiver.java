/*
 * Whatever broadcast arrives, it looks up the package's own launch intent and starts it. The
 * new-task flag is needed because a receiver's context is not an activity.
 */
package com.ralbelix.utils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tapped notification opens the game in a new task.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launchable activity the lookup gives null, and nothing starts.
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
