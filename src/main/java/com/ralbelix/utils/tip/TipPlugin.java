/*
 * A single shared instance that the game engine drives through static underscore methods, each
 * forwarding to the same object so they all share its activity, UI-thread handler and loading
 * dialog. init must run first, since it stores the activity and creates the handler that the other
 * methods post to. Most UI work is posted to the main thread in call order. The user ID is kept in
 * the activity's private preferences.
 */
package com.ralbelix.utils.tip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class TipPlugin {

    public Activity unityActivity;
    private Handler handler;
    private boolean loaded;
    private boolean delayShowAfterAd;
    private ProgressDialog progressBar;

    public static String TIP_OBJ = "TIPObj";

    private static TipPlugin _instance;
    /**
     * Created lazily on the first call; every static forwarder goes through here, so state set by
     * init is seen by the later calls.
     */
    public static TipPlugin getInstance() {
        if(_instance == null) _instance = new TipPlugin();
        return _instance;
    }

    //初始化插件
    public static void init(Activity activity) { getInstance().initPlugin(activity); }
    public static void _onAdSuccess(String jsonStr) { getInstance().onAdSuccess(jsonStr); }
    public static void _showTIP(String loc, int type) { getInstance().showTip(loc, type); }
    public static void _stopLoad() { getInstance().stopLoad(); }
    public static void _showAdLoading() { getInstance().showAdLoading(); }
    public static void _hideAdLoading() { getInstance().hideAdLoading(); }
    public static void _giveCoin(int amount) { getInstance().giveCoin(amount); }
    public static String _getUserID(String defaultID) { return getInstance().getUserID(defaultID); }

    public void initPlugin(Activity activity) {
        this.unityActivity = activity;
        // Bound to the main looper, so posted runnables run on the UI thread whatever thread the
        // engine calls from.
        handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {

        });
    }

    public void onAdSuccess(String jsonStr) {
        handler.post(() -> {
            try {
                JSONObject obj = new JSONObject(jsonStr);
            }catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void showTip(String loc, int type) {
        // When loaded is true the tip goes straight to onLoadOk, which itself posts to the UI
        // thread.
        if (!loaded) {
            handler.post(() -> {

            });
        } else {
            onLoadOk();
        }

    }

    public void onLoadOk() {
        handler.post(() -> {
        });
    }

    public void hideTip() {
        handler.post(() -> {

        });
    }

    public void onAdSkiped() {
        // Without delayShowAfterAd set, a skipped ad leads to nothing further.
        if(delayShowAfterAd) {
            onLoadOk();
        }
    }

    public void stopLoad() {
        handler.post(() -> {

        });
    }

    public void showAdLoading() {
        // The dialog is built once and reused; it can only be closed through hideAdLoading.
        // Posted to the UI thread like the other methods, since the engine may call from its own.
        handler.post(() -> {
            // Built only on the first call; later calls reuse the same dialog.
            if (progressBar == null) {
                progressBar = new ProgressDialog(unityActivity, ProgressDialog.THEME_HOLO_DARK);
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置为圆形的
                progressBar.setTitle("关卡结算中");
                progressBar.setMessage("请稍后...");
                progressBar.setCancelable(false);//不可用back键取消
                progressBar.setCanceledOnTouchOutside(false);//不可通过触摸取消
            }

            // Repeated calls while visible leave the single dialog showing rather than calling
            // show again.
            if (!progressBar.isShowing()) {
                progressBar.show();
            }
        });
    }

    public void hideAdLoading() {
        // Posted as well, so it runs after a showAdLoading called just before it.
        handler.post(() -> {
            // Hiding before any show has nothing to dismiss.
            if (progressBar == null)
                return;

            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
        });
    }

    public void giveCoin(int amount) {

    }

    public String getUserID(String defID) {
        SharedPreferences pref = unityActivity.getSharedPreferences("data", Activity.MODE_PRIVATE);
        // Returns the stored ID, or defID when none is stored yet.
        String value = pref.getString("userID", defID);
        SharedPreferences.Editor edit = pref.edit();
        // Writing the value back persists the first default passed. For example, a first call with
        // "A" stores "A", and a later call with "B" still returns "A". commit writes synchronously
        // before returning.
        edit.putString("userID", value);
        edit.commit();
        return value;
    }
}
