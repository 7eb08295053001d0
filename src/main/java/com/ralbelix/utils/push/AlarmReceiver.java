/*
 * Schedules local notifications with AlarmManager and posts them when the alarm broadcast arrives.
 * Register packs title, content, app name and package into an explicit UNITY_NOTIFICATOR broadcast
 * to this receiver, using the notification ID as request code, and marks the ID 1 in the private
 * "Notification" preferences. onReceive builds a notification from those extras with a custom
 * RemoteViews layout and a content intent to NotificationReceiver, then posts it under the same
 * ID. Unregister cancels the alarm and the posted notification and marks the ID -1; UnregisterAll
 * does that for each ID still marked 1.
 */
package com.ralbelix.utils.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Map;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The key is the ID as a decimal string; a value of -1 is passed over by UnregisterAll's scan.
     */
    private static void DisableNotification(Context context, int pID) {
        SharedPreferences settings = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor notification = settings.edit();
        notification.putInt(String.valueOf(pID), -1);
        notification.apply();
    }

    /**
     * pDelaySecond counts from the call: 60 fires about one minute later by wall clock, and
     * RTC_WAKEUP wakes the device. The ID is the request code, so alarms with different IDs stay
     * separate, while registering an ID again replaces its earlier alarm.
     */
    public static void Register(String appname,int pID, String pTitle, String pContent, int pDelaySecond, boolean repeat, Activity activity) throws IllegalArgumentException {
        if (pDelaySecond < 0) {
            throw new IllegalArgumentException("The param: pDelaySecond < 0");
        }
        Helper.logToast(activity,"Register: pTitle:"+pTitle+",pContent:"+pContent+",pDelaySecond:"+pDelaySecond);
        Intent intent = new Intent("UNITY_NOTIFICATOR");
        intent.putExtra("appname", appname);
        intent.putExtra("id", pID);
        intent.putExtra("title", pTitle);
        intent.putExtra("content", pContent);
        intent.putExtra("packageName", activity.getPackageName());
        intent.setClass(activity.getApplicationContext(), AlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,pID,intent, 0);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, pDelaySecond);
        long triggerAtTime = calendar.getTimeInMillis();
        // Recorded before scheduling so UnregisterAll can find the ID later, even in a new
        // process.
        SaveNotification(pID);
        // A repeating notification comes back once a day.
        if (repeat)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, AlarmManager.INTERVAL_DAY, pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
    }

    /**
     * Writes through the current Unity activity, not the caller's; when none is set the ID is not
     * recorded, and UnregisterAll will not cancel its alarm.
     */
    private static void SaveNotification(int pID) {
        Activity context = UnityPlayer.currentActivity;
        if (context == null) return;
        SharedPreferences settings = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor notification = settings.edit();
        notification.putInt(String.valueOf(pID), 1);
        notification.apply();
    }

    public static void Unregister(Activity activity, int pID) {
        Intent intent = new Intent(activity, AlarmReceiver.class);
        // Must match the intent used in Register so the alarm's PendingIntent is found
        intent.setAction("UNITY_NOTIFICATOR");

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent and returns a fresh equal one;
        // AlarmManager.cancel matches alarms by intent equality, so the scheduled alarm is still
        // removed.
        PendingIntent sender = PendingIntent.getBroadcast(activity, pID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (sender != null) {
            AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }

        // Also removes the notification if it is already showing.
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(pID);

        DisableNotification(activity, pID);

        Log.d("Unity", "Bleach: Cancel, id: " + pID);
    }

    public static void UnregisterAll(Activity activity) {
        Helper.logToast(activity,"UnregisterAll");
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // m_nLastID counts notifications posted in this process. After three posts this cancels
        // IDs 3 to 0. Every ID stored as scheduled, higher ones and those of an earlier process
        // too, is then unregistered: its alarm and notification are cancelled, its flag set to -1.
        for (int i = m_nLastID; i >= 0; i--) {
            notificationManager.cancel(i);
        }
        SharedPreferences settings = activity.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> stored : settings.getAll().entrySet()) {
            // Values are stored as Integer, so equality with 1 picks scheduled IDs and passes over
            // those marked -1.
            if (Integer.valueOf(1).equals(stored.getValue())) {
                Unregister(activity, Integer.parseInt(stored.getKey()));
            }
        }

        // Counter restarts from 0 once every counted post is cancelled.
        m_nLastID = 0;
    }

    /**
     * Puts the title and content into the tv_title and tv_info views of notification_custom_view.
     */
    private RemoteViews getCustomView(int pID,String pTitle, String pContent, Context context) {
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_view);
        customView.setTextViewText(R.id.tv_title, pTitle);
        customView.setTextViewText(R.id.tv_info, pContent);
        return customView;
    }

    /**
     * Static, so it is shared by all receiver instances and starts again at 0 in a new process.
     */
    private static int m_nLastID = 0;

    /**
     * Posts nothing when the class named in the extras cannot be loaded or the app's own info
     * cannot be read; in both cases the exception is printed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Helper.logToast(context,"onReceive:Start");
        final Bundle bundle = intent.getExtras();

        int pID = bundle.getInt("id",-1);
        String packageName = bundle.getString("packageName");
        String appName = bundle.getString("appname");
        try
        {
            context.getClassLoader().loadClass(appName);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // Only the app icon is used from this info, as the small icon.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent notifiIntent = new Intent(context, NotificationReceiver.class);
        notifiIntent.putExtra("pushType", pID);
        // The ID is the request code, so each notification has its own PendingIntent carrying its
        // own pushType.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pID, notifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String pTitle = bundle.getString("title");
        String pContent = bundle.getString("content");
        RemoteViews mRemoteView = getCustomView(pID,pTitle, pContent, context);
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // From Android O a channel is required; its ID is the package name from the extras and its
        // name the title, and creating it again with the same ID on each receive is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(packageName);
            NotificationChannel channel = new NotificationChannel(packageName, pTitle, NotificationManager.IMPORTANCE_DEFAULT);
            notificationMgr.createNotificationChannel(channel);
        }

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(applicationInfo.icon);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Ongoing keeps it from being swiped away; auto-cancel still removes it when tapped, after
        // the content intent is sent.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContent(mRemoteView);
        // Posting under pID replaces any notification already shown with that ID, and Unregister
        // cancels by the same ID.
        notificationMgr.notify(pID, notificationBuilder.getNotification());

        m_nLastID++;
    }
}
