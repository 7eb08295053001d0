/*
 * Static entry points that load, check, place and hide a native ad drawn with the banner layout,
 * each delegating to the NativeAdManager singleton. A show request enters through the two-argument
 * Show, which returns unless the ad is loaded, then moves to the UI thread and hands the Unity
 * player view to the three-argument Show as the parent.
 */
package com.ralbelix.utils.mopub;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbelix.utils.R;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBannerAd {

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

            // Every key is read with a throwing getter, so a missing posX, posY, sizeX, sizeY,
            // hasNoAd or source raises JSONException, which is caught below and leaves nothing
            // shown.
            int posX = json.getInt("posX");
            int posY = json.getInt("posY");
            int sizeX = json.getInt("sizeX");
            int sizeY = json.getInt("sizeY");
            boolean hasNoAd = json.getBoolean("hasNoAd");
            String source = json.getString("source");

            // Center horizontally and snap to the top or bottom edge
            posX = AdManager.ScreenWidth / 2 - sizeX / 2;
            // The caller's posX is discarded and posY only picks the edge: with width 1080 and
            // sizeX 600, posX becomes 240; with height 1920, posY 500 snaps to 0, while posY 1500
            // with sizeY 150 becomes 1770.
            if (posY < (AdManager.ScreenHeight / 2)) {
                posY = 0;
            } else {
                posY = AdManager.ScreenHeight - sizeY;
            }
            String newPosInfo = Helper.ConvertKeyValue2JsonStr("posX", "" + posX, "posY", "" + posY, "sizeX", "" + sizeX, "sizeY", "" + sizeY);
            NativeAdManager.getInstance().ShowNative(adUnitId, R.layout.layout_native_banner, parentView, newPosInfo, true, false, false, hasNoAd, source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void CloseSelf(){
        NativeAdManager.getInstance().HideAD(R.layout.layout_native_banner);
    }
}
