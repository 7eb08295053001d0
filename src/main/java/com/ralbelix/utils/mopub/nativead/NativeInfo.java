/*
 * Tracks loading for one ad unit around an ATNative that the constructor creates with this
 * object's network listener. Load marks the unit as loading on the UI thread and calls c() on the
 * ATNative. The load callback sets isLoaded, takes the NativeAd from a(), attaches the event
 * listener, and notifies AdUnityWapper and the optional NetworkListener. Ad events are forwarded
 * the same way. CloseAd clears the ad and resets both flags so the next Load can run.
 */
package com.ralbelix.utils.mopub.nativead;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.AdUnityWapper;

public class NativeInfo {
    /**
     * Holds at most one listener; NativeView sets it in Show and onResume and clears it in
     * StopAutoRefresh, and while it is null no listener callbacks are made.
     */
    private NetworkListener _listener;
    private ATNative moPubNative = null;
    public NativeAd nativeAd = null;
    private boolean isLoaded = false;
    private boolean isLoading = false;
    public String _unitId;

    /**
     * Field initializers run before this body, so moPubNativeNetworkListener is already set when
     * it is handed to ATNative.
     */
    public NativeInfo(Context context, String key) {

        _unitId = key;
        ResetStatus();
        moPubNative = new ATNative(context, key, moPubNativeNetworkListener);
    }
    /**
     * Calls a() on the current NativeAd before dropping it, then resets the flags and reports the
     * close for this unit to AdUnityWapper.
     */
    public void CloseAd(){
        if(nativeAd != null) {
            nativeAd.a();
            nativeAd = null;
        }
        ResetStatus();

        AdUnityWapper.onNativeClose(_unitId);
    }

    public void Load() {
        Load(false);
    }

    void ResetStatus() {
        isLoaded = false;
        isLoading = false;
        nativeAd = null;
    }

    public void SetNetworkListener(NetworkListener listener) {
        this._listener = listener;
    }

    /**
     * Both the flag and a non-null ad are required, so a load callback whose a() returns null
     * still counts as not loaded.
     */
    public boolean isLoaded() {
        return isLoaded && nativeAd != null;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * force skips the loaded/loading guard; NativeView's refresh timer uses it to reload while an
     * ad is still on screen.
     */
    public void Load(boolean force) {
        if (!force && (isLoaded() || isLoading())) {
            Helper.logToast(AdManager.GetContext(), String.format("NativeInfo LoadError: isLoaded():%s|| isLoading():%s", isLoaded(), isLoading()));
            return;
        }
        // isLoading is set only when the posted runnable runs on the UI thread, not when Load
        // returns.
        AdManager.RunOnUiThread(() -> {
            isLoading = true;
            if (moPubNative != null) {
                Helper.logToast(AdManager.GetContext(), String.format("NativeInfo Start Load:%s", _unitId));
                moPubNative.c();
            }
        });

    }

    private ATNativeNetworkListener moPubNativeNetworkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            // isLoaded is set before the ad is fetched; isLoaded() still checks nativeAd, so a
            // null ad leaves the unit unloaded.
            isLoaded = true;
            isLoading = false;
            // Replaces any ad from an earlier load; the event listener is attached to each new ad.
            nativeAd = moPubNative.a();
            if(nativeAd != null) {
                nativeAd.a(moPubNativeEventListener);
            }
            Helper.logToast(AdManager.GetContext(), String.format("onNativeLoad:%s", _unitId));
            AdUnityWapper.onNativeLoad(_unitId);
            if (_listener != null){
                _listener.onNativeAdLoaded();
            }
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            isLoading = false;
            Helper.logToast(AdManager.GetContext(), String.format("onNativeFail:%s", adError.b()));
            AdUnityWapper.onNativeFail(_unitId, adError.b());
            if (_listener != null){
                _listener.onNativeAdLoadFail();
            }
        }
    };

    /**
     * Clicks reach the NetworkListener; impressions and video events go only to logging and
     * AdUnityWapper.
     */
    private ATNativeEventListener moPubNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
            Helper.logToast(AdManager.GetContext(), "Native ad recorded an impression.");
            AdUnityWapper.onNativeImpression(_unitId);
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
            Helper.logToast(AdManager.GetContext(), "Native ad recorded a click.");
            AdUnityWapper.onNativeClick(_unitId);
            if (_listener != null){
                _listener.onNativeClicked(_unitId);
            }
        }

        @Override
        public void onAdVideoStart(ATNativeAdView view) {
            Helper.logToast(AdManager.GetContext(), "Native ad onAdVideoStart");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView view) {
            Helper.logToast(AdManager.GetContext(), "Native ad onAdVideoEnd");

        }

        @Override
        public void onAdVideoProgress(ATNativeAdView view, int progress) {
            Helper.logToast(AdManager.GetContext(), "Native ad onAdVideoProgress: "+progress);

        }
    };

    /**
     * Implemented by NativeView to re-show after a refresh, retry after a failure, and react to
     * clicks.
     */
    public interface NetworkListener {

        void onNativeAdLoaded();

        void onNativeAdLoadFail();

        public void onNativeClicked(String _adCode);
    }

}
