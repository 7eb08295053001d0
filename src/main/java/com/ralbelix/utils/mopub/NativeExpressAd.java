/*
 * Follows the same load, check, show and hide flow as the other native wrappers, but for the
 * express layout, delegating to NativeAdManager. The position string is forwarded untouched, and
 * only the optional hasNoAd and source keys are read from it.
 */
package com.ralbelix.utils.mopub;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbelix.utils.R;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class NativeExpressAd {
    /**
     * ShowNative and HideAD both use this id, so CloseSelf removes exactly the layout that Show
     * attached.
     */
    public static final int LAYOUT = R.layout.rp_layout_native_express;

    public static void Load(final String adUnitId) {
        NativeAdManager.getInstance().LoadAD(adUnitId);
    }

    public static boolean IsLoaded(final String adUnitId){
        return NativeAdManager.getInstance().IsAdLoaded(adUnitId);
    }

    /**
     * Returns silently when the ad is not loaded or the current activity is not a GameActivity;
     * the parent view is fetched again inside the UI-thread task.
     */
    public static void Show(final String adUnitId, final String posInfo) {
        if (!IsLoaded(adUnitId)) return;
        Helper.logToast(AdManager.GetContext(), "AdPosInfo: " + posInfo);
        Activity act = UnityPlayer.currentActivity;
        if (act instanceof GameActivity) {
            act.runOnUiThread(() -> {
                Show(adUnitId, ((GameActivity)UnityPlayer.currentActivity).getUnityPlayer(), posInfo);
            });
        }
    }

    public static void Show(final String adUnitId, final FrameLayout parentView, final String posInfo) {
        try {
            JSONObject json = new JSONObject(posInfo);
            boolean hasNoAd = json.has("hasNoAd") && json.getBoolean("hasNoAd");
            String source = json.has("source") ? json.getString("source") : "none";
            NativeAdManager.getInstance().ShowNative(adUnitId, LAYOUT, parentView, posInfo, true, false, false, hasNoAd, source);
        } catch (Exception e) {
            e.printStackTrace();
            CloseSelf();
        }
    }

    public static void CloseSelf(){
        NativeAdManager.getInstance().HideAD(LAYOUT);
    }
}
