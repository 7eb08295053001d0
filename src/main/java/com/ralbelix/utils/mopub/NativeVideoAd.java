/*
 * Thin static facade that forwards load, ready check, full-screen show and close by layout id to
 * the NativeAdManager singleton.
 */
package com.ralbelix.utils.mopub;

import com.ralbelix.utils.mopub.nativead.NativeAdManager;

public class NativeVideoAd {
    private static String TAG = "NativeVideoAd";

    public static void Load(final String adUnitId) {
        NativeAdManager.getInstance().LoadAD(adUnitId);
    }

    public static boolean IsLoaded(final String adUnitId) {
        return NativeAdManager.getInstance().IsAdLoaded(adUnitId);
    }

    /**
     * There is no loaded check or UI-thread hop here, unlike the other native wrappers.
     */
    public static void Show(final String adUnitId) {
        NativeAdManager.getInstance().ShowFull(adUnitId);
    }

    public static void SetMaxClickCnt(int cnt){
    }

    public static void OnNativeClose(int id) {
        NativeAdManager.getInstance().HideAD(id);
    }
}
