/*
 * Drives one rewarded video at a time through the AnyThink SDK. Load builds the ATRewardVideoAd
 * once and registers the listener, Show plays it on the UI thread, and the listener forwards load,
 * failure, impression, click and close events to AdUnityWapper. All state is static, and events
 * carry the key last passed to Load or Show. Closing destroys the ad, so the next Load starts
 * fresh.
 */
package com.ralbelix.utils.mopub;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ralbelix.utils.helper.Helper;

public class RewardVideoAD {
    final static public String TAG = "RewardVideoAD";
    // Ad Data

    public static ATRewardVideoAd mRewardVideoAd = null;
    /**
     * Every Load and Show overwrites this, and callbacks read it at event time.
     */
    static public String _unitId = null;

    static public boolean isLoaded = false;
    static public boolean isClosed = false;
    static public boolean isLoading = false;

    // Interface

    public static void DestoryAd(){
        // Nulling the reference makes the next Load build a new ad and attach the listener again.
        Log.d(TAG, "DestoryAd() called");
        if (mRewardVideoAd != null) {

            mRewardVideoAd.d();
            mRewardVideoAd = null;
        }
        isLoaded = false;
        isLoading = false;
    }

    public static boolean IsLoaded(final String key) {
        boolean ret = false;
        try {
            // True only when the ad object exists and b() returns true; the isLoaded flag is not
            // read, and an exception counts as not loaded.
            if (mRewardVideoAd != null && mRewardVideoAd.b()) {
                ret = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR", e);
        }
        Log.d(TAG, "IsLoaded() returned: " + ret + ", mRewardVideoAd = " + (mRewardVideoAd == null ? "NA" : mRewardVideoAd));
        return ret;
    }

    public static void Load(final String key) {
        Log.d(TAG, "Load() called with: key = [" + key + "]");
        _unitId = key;

        // Returns early when the ad is ready or already loading, after _unitId has already been
        // replaced.
        if (IsLoaded(key) || isLoading){
            return;
        }
        Log.d(TAG, "Load() called with: 2 key = [" + key + "]");
        isLoading = true;
        isLoaded = false;
        AdManager.RunOnUiThread(() -> {
            Log.d(TAG, "Load() called with: 3 key = [" + key + "]");
            // An existing object is reused even for a different key, and the listener is attached
            // only at creation.
            if (mRewardVideoAd == null) {
                mRewardVideoAd = new ATRewardVideoAd(AdManager.GetContext(), key);
                Log.d(TAG, "Load() called with: 4 key = [" + key + "] mRewardVideoAd = " + mRewardVideoAd);
                mRewardVideoAd.a(listener);
            }
            mRewardVideoAd.c();
        });
    }

    public static void Show(final String key) {
        Log.d(TAG, "Show() called with: key = [" + key + "]");
        _unitId = key;

        if (AdManager.GetContext() != null) {
            AdManager.GetContext().runOnUiThread(() -> {
                // A Show issued before the ad is ready does nothing and sends no event.
                if (IsLoaded(key)) {
                    mRewardVideoAd.g();
                }

            });
        }
    }

    // Internal
    private static ATRewardVideoListener listener = new ATRewardVideoListener() {
        // Cleared at play start and on play failure, set by onReward, and read when the ad closes.
        boolean isRewarded = false;
        @Override
        public void onRewardedVideoAdLoaded() {
            // 视频广告加载成功回调
            Log.d(TAG, "onRewardedVideoAdLoaded() called");
            isLoaded = true;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoLoadSuccess:" + _unitId);
            isLoading = false;
            AdUnityWapper.OnRewardAdLoad(_unitId);

            Log.d(TAG, "onRewardedVideoAdLoaded() called API result = " + IsLoaded(_unitId) + ", mRewardVideoAd = " + (mRewardVideoAd == null ? "NA" : mRewardVideoAd));
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            // 加载广告失败回调方法
            Log.d(TAG, "onRewardedVideoAdFailed() called with: adError = [" + adError + "]");
            Helper.logToast(AdManager.GetContext(), String.format("onRewardedVideoLoadFailure:%s, error:%s, platform[%s]:%s", _unitId, adError.b(), adError.c(), adError.d()));
            isLoading = false;
            // Clearing isLoading first lets the retry below pass the guard in Load. Failures are
            // forwarded unless a() equals "1003".
            if (!adError.a().equals("1003"))
                AdUnityWapper.OnRewardAdFail(_unitId, adError.b());


            // Retry loading on error codes 102 and 103
            if (adError.a().equals("102") || adError.a().equals("103")) {
                Helper.logToast(AdManager.GetContext(), String.format("onRewardedVideoLoadFailure:%s, error:%s, platform[%s]:%s", _unitId, adError.b(), adError.c(), adError.d()));
                Load(_unitId);
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            isClosed = false;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoStarted:" + _unitId);
            // 视频广告播放开始后回调
            isRewarded = false;
            AdUnityWapper.OnRewardAdImpression(_unitId);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            // 视频广告播放结束的回调，注意：这不代表关闭广告的回调
            Log.d(TAG, "onRewardedVideoAdPlayEnd() called with: atAdInfo = [" + entity + "]");

        }

        // Setting isClosed here makes a later close callback return early, so Unity gets the
        // failure but no close event, and the ad is not destroyed.
        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            // 视频广告播放失败的回调
            isClosed = true;
            isRewarded = false;
            isLoading = false;
            AdUnityWapper.OnRewardAdFail(_unitId, adError.b());
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoPlaybackError:" + _unitId + ",error:" + adError.b());
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            // 视频广告被点击后的回调
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoClicked:" + _unitId);
            AdUnityWapper.OnRewardAdClick(_unitId);
        }

        @Override
        public void onReward(ATAdInfo entity) {
            isRewarded = true;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoCompleted:" + _unitId + ",reward:true");
            // 视频广告播放过程中的奖励达成的回调
        }

        // isClosed stops a second close report and is reset only when a new play starts; the
        // reward flag goes out with the close, then the ad is destroyed.
        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            // 视频广告整个流程结束的回调
            if(isClosed){
                Helper.logToast(AdManager.GetContext(), "onRewardedVideoClosed:" + _unitId + " is Already Closed!");
                return;
            }
            isClosed = true;
            Helper.logToast(AdManager.GetContext(), "onRewardedVideoClosed:" + _unitId);
            AdUnityWapper.OnRewardAdClose(_unitId, isRewarded);
            DestoryAd();
        }

    };
}
