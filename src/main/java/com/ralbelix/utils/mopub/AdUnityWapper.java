package com.ralbelix.utils.mopub;

import com.unity3d.player.UnityPlayer;

/**
 * Sends each ad callback to the game object "GameLaunch", the method named as the Java method,
 * the message the unit id with a second value joined by "|".
 */
public class AdUnityWapper {
    private static final String GAME_OBJECT = "GameLaunch";

    private static void send(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }

    public static void OnRewardAdLoad(String unitId) {
        send("OnRewardAdLoad", unitId);
    }

    public static void OnRewardAdFail(String unitId, String error) {
        send("OnRewardAdFail", unitId + "|" + error);
    }

    public static void OnRewardAdImpression(String unitId) {
        send("OnRewardAdImpression", unitId);
    }

    public static void OnRewardAdClick(String unitId) {
        send("OnRewardAdClick", unitId);
    }

    public static void OnRewardAdClose(String unitId, boolean isRewarded) {
        send("OnRewardAdClose", unitId + "|" + (isRewarded ? "1" : "0"));
    }

    public static void onNativeLoad(String unitId) {
        send("onNativeLoad", unitId);
    }

    public static void onNativeFail(String unitId, String error) {
        send("onNativeFail", unitId + "|" + error);
    }

    public static void onNativeImpression(String unitId) {
        send("onNativeImpression", unitId);
    }

    public static void onNativeClick(String unitId) {
        send("onNativeClick", unitId);
    }

    public static void onNativeClose(String unitId) {
        send("onNativeClose", unitId);
    }

    /**
     * Asks the game to sell ad removal; the purchase is the game's.
     */
    public static void BuyRemoveAd(String source) {
        send("BuyRemoveAd", source);
    }
}
