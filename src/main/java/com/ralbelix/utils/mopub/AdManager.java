package com.ralbelix.utils.mopub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.anythink.core.api.ATSDK;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

/**
 * Starts the ad SDK and gives the ad classes their activity, the screen size and the UI thread.
 */
public class AdManager {
    public static int ScreenWidth = 0;
    public static int ScreenHeight = 0;

    private static Activity mActivity;

    /**
     * The key comes as "appKey|appId", for example "k1|a1".
     */
    public static void Init(String key, Activity activity) {
        String[] parts = key.split("\\|");
        String appKey = parts[0];
        String appId = parts.length > 1 ? parts[1] : "";
        mActivity = activity;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;

        ATSDK.a(activity.getApplicationContext(), appId, appKey);
    }

    /**
     * The game activity when there is one, else the activity Init was given.
     */
    public static Activity GetContext() {
        return UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : mActivity;
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void RunOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void onResume() {
        NativeAdManager.getInstance().onResume();
    }

    public static void onPause() {
        NativeAdManager.getInstance().onPause();
    }

    public static void onStop() {
    }
}
