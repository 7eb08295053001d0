/*
 * Static wrappers that load, test, show and hide a native ad rendered with the card layout through
 * the NativeAdManager singleton. Show with a position string checks that the ad is loaded and,
 * only when the current activity is a GameActivity, posts to the UI thread to attach the ad under
 * the Unity player view.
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

public class NativeCardAd {

    public static void Load(final String adUnitId) {
        NativeAdManager.getInstance().LoadAD(adUnitId);
    }

    public static boolean IsLoaded(final String adUnitId){
        return NativeAdManager.getInstance().IsAdLoaded(adUnitId);
    }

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

            // Unlike the banner, both keys are optional: a missing hasNoAd means false, a missing
            // source becomes "none", and posInfo is passed on unchanged.
            boolean hasNoAd = json.has("hasNoAd") && json.getBoolean("hasNoAd");
            String source = json.has("source") ? json.getString("source") : "none";

            NativeAdManager.getInstance().ShowNative(adUnitId, R.layout.layout_native_card, parentView, posInfo, true, false, false, hasNoAd, source);
        } catch (Exception e) {
            e.printStackTrace();
            CloseSelf();
        }
    }

    public static void CloseSelf(){
        NativeAdManager.getInstance().HideAD(R.layout.layout_native_card);
    }
}
