/*
 * Static helpers for the Unity game's Android side: debug messages, JSON text from key and value
 * pairs, runtime permissions, immersive mode, a loading dialog and a log line for a native ad. The
 * permission calls read UnityPlayer.currentActivity when they are called and share
 * missingPermissions, so checking and requesting look at the same list. The loading calls share
 * one static dialog: ShowLoading replaces it and HideLoading dismisses and clears it.
 */
package com.ralbelix.utils.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Helper {
    private static final String TAG = "Helper";
    public static final int PERMISSION_REQUEST_CODE = 1024;
    /**
     * These are checked and requested in this order, and requestPermission passes the missing ones
     * on in that same order.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * There is only one dialog across all activities, and it keeps a reference to the activity it
     * was built with until HideLoading clears it.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Logs the text; a debug build also shows it as a toast, on the main thread.
     */
    public static void logToast(Context context, String text) {
        Log.d(TAG, text);
        if (BuildConfig.DEBUG && context != null) {
            // The toast is posted to the main looper, so callers on any thread can use this; the
            // log line is written at once on the caller's thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * The JSON object text of the key, value pairs, for example ("posX", "380") gives
     * {"posX":"380"}.
     */
    public static String ConvertKeyValue2JsonStr(String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Walks the arguments in pairs. With an odd count the last key has no value and is
            // skipped, so ("a", "1", "b") gives {"a":"1"}. A repeated key keeps its last value.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put stops the walk, but the pairs already added are still returned.
            Log.e(TAG, "ConvertKeyValue2JsonStr", e);
        }
        return json.toString();
    }

    /**
     * Whether the game activity holds every permission the game needs.
     */
    public static boolean checkPermission() {
        // With no current game activity nothing counts as missing, so this answers true.
        return missingPermissions().length == 0;
    }

    /**
     * Asks the game activity for the missing permissions; its onRequestPermissionsResult tells
     * Unity the answer.
     */
    public static void requestPermission() {
        Activity activity = UnityPlayer.currentActivity;
        String[] missing = missingPermissions();
        // Nothing is asked when there is no game activity or when every permission is already
        // granted.
        if (activity != null && missing.length > 0) {
            activity.requestPermissions(missing, PERMISSION_REQUEST_CODE);
        }
    }

    private static String[] missingPermissions() {
        Activity activity = UnityPlayer.currentActivity;
        List<String> missing = new ArrayList<>();
        if (activity != null) {
            for (String permission : PERMISSIONS) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * With focus, hides the status and navigation bars until the user swipes them in.
     */
    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        if (hasFocus && activity != null) {
            // The layout flags let content draw where the bars were. Losing focus leaves the flags
            // as they were set.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Shows one progress dialog with the message over the activity; nothing when it is null.
     */
    public static void ShowLoading(Activity activity, String message) {
        if (activity == null) return;
        // Dismissing any earlier dialog first keeps just one on screen and lets go of its
        // activity.
        HideLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(message);
        // The back key won't dismiss it; only HideLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void HideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared even when the dialog was already dismissed, so a second call
            // does nothing.
            loadingDialog = null;
        }
    }

    public static void DebugNativeAd(CustomNativeAd ad) {
        // Each field is logged as the ad returns it, so missing values show as null.
        if (ad == null) return;
        Log.d(TAG, "NativeAd title = " + ad.getTitle()
                + ", text = " + ad.getDescriptionText()
                + ", cta = " + ad.getCallToActionText()
                + ", icon = " + ad.getIconImageUrl()
                + ", image = " + ad.getMainImageUrl()
                + ", adChoice = " + ad.getAdChoiceIconUrl()
                + ", rating = " + ad.getStarRating());
    }
}
