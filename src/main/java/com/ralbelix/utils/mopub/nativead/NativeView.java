/*
 * Renders one layout's native ad into an ATNativeAdView that is placed in a caller-supplied
 * FrameLayout at a position and size read from JSON. Show stores the display options, registers
 * itself as NativeInfo's listener, binds the ad through NativeRenderer on the UI thread, wires the
 * close and remove-ad buttons, makes the view visible and may start a 15-second timer that forces
 * a reload. A successful reload calls Show again with the stored options, and a failure restarts
 * the timer. Pause stops the timer, and resume restarts it if the view is visible, or closes
 * everything after a click when closeAfterClick is set.
 */
package com.ralbelix.utils.mopub.nativead;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.ralbelix.utils.R;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.activity.TipTopActivityManager;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.helper.ViewUtil;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.AdUnityWapper;
import com.ralbelix.utils.mopub.renderer.NativeRenderer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeView implements NativeInfo.NetworkListener {
    private static final String TAG = "NativeView";
    /**
     * 15 * 1000 = 15000 ms between the end of one show or failure and the next forced reload.
     */
    private static final long AUTO_REFRESH_TIME = 15 * 1000;

    NativeInfo nativeInfo;
    String _AdPosInfo = "";
    FrameLayout _viewParent = null;
    boolean enableAutoRefresh = false;
    boolean clicklimit = false;
    boolean closeAfterClick = false;
    boolean hasNoAd = false;
    String source;
    int layoutId = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this NativeView, so
     * the refresh and re-show callbacks run there.
     */
    Handler mHandler = new Handler();
    /**
     * Load(true) skips NativeInfo's guard, so the reload starts even though the current ad is
     * still loaded.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            nativeInfo.Load(true);
        }
    };
    ATNativeAdView nativeView;
    NativeRenderer anyThinkRender;
    /**
     * Set by a click and read in onResume to decide whether to close after the user returns.
     */
    boolean isClicked = false;

    /**
     * The view starts INVISIBLE so IsShowing is false until Show makes it VISIBLE; the renderer is
     * built once per layout and reused.
     */
    public NativeView(int layoutId) {
        this.layoutId = layoutId;
        nativeView = new ATNativeAdView(AdManager.GetContext());
        nativeView.setVisibility(View.INVISIBLE);
        anyThinkRender = new NativeRenderer(nativeView.getContext(), layoutId, true);
    }

    /**
     * Expects the posX, posY, sizeX and sizeY keys; a missing key or bad JSON throws
     * JSONException, which is printed, and the view is then neither added nor moved.
     */
    public void AddBanner(FrameLayout _parent, String _data) {
        Helper.logToast(AdManager.GetContext(), "AdPosInfo: " + _data);
        try {
            JSONObject json = new JSONObject(_data);
            AddBanner(_parent, json.getInt("posX"), json.getInt("posY"), json.getInt("sizeX"), json.getInt("sizeY"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean CheckReShow() {
        if (nativeInfo.isLoading()) {
            return CheckReShow();
        }
        return true;
    }

    /**
     * Clears the ad and notifies the close, hides the view, then stops the timer and drops the
     * listener so a pending load cannot re-show it, and finally detaches the view.
     */
    public void CloseSelf() {
        if(nativeInfo != null) {
            nativeInfo.CloseAd();
        }
        OnNativeClose(true, true);
        StopAutoRefresh();
        ViewUtil.removeFromParent(nativeView);
    }

    /**
     * VISIBLE only between a successful Show and a close; before the first Show it is INVISIBLE,
     * and after a close it is GONE.
     */
    public boolean IsShowing(){
        return nativeView != null && nativeView.getVisibility() == View.VISIBLE;
    }
    /**
     * Posts to the UI thread and hides the view with GONE only when isCallNetwork is true.
     */
    public void OnNativeClose(boolean isByUser, boolean isCallNetwork) {
        AdManager.RunOnUiThread(() -> {
            if (isCallNetwork) {
                if (nativeView != null) Helper.logToast(AdManager.GetContext(), "OnNativeClose");
                nativeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * All options are stored in fields before the UI work is posted, so a later onNativeAdLoaded
     * can call Show again with the same settings.
     */
    public void Show(NativeInfo nativeInfo,
                     FrameLayout _viewParent,
                     String _data,
                     boolean enableAutoRefresh,
                     boolean clicklimit,
                     boolean closeAfterClick,
                     boolean hasNoAd,
                     String source) {

        // Returns early when the passed NativeInfo has no loaded ad, so nothing is rendered and no
        // listener is set.
        if (nativeView == null || anyThinkRender == null || !nativeInfo.isLoaded()) {
            return;
        }

        // Registering as the listener lets refresh results reach onNativeAdLoaded and
        // onNativeAdLoadFail.
        if (nativeInfo != null) nativeInfo.SetNetworkListener(this);
        this.enableAutoRefresh = enableAutoRefresh;
        this.clicklimit = clicklimit;
        this.nativeInfo = nativeInfo;
        this._viewParent = _viewParent;
        this._AdPosInfo = _data;
        this.hasNoAd = hasNoAd;
        this.source = source;
        this.isClicked = false;
        this.closeAfterClick = closeAfterClick;
        AdManager.RunOnUiThread(() -> {
            try {

                    // The view is detached before the ad is bound again, so each refresh rebinds
                    // it and AddBanner then places it in _viewParent.
                    ViewUtil.removeFromParent(nativeView);
                    nativeInfo.nativeAd.a(nativeView, anyThinkRender);
                    // You are able to assign an interaction area by passing in a click views array.
                    nativeInfo.nativeAd.a(nativeView, anyThinkRender.GetClickableViews(clicklimit), null);
                    // btnClose is optional in the layout; when it is absent the ad has no close
                    // control of its own.
                    TextView btnClose = nativeView.findViewById(R.id.btnClose);
                    if (btnClose != null) {
                        btnClose.setOnClickListener(v -> {
                            CloseSelf();
                        });
                    }

                    TextView btnNoAd = nativeView.findViewById(R.id.btnNoAd);
                    if (btnNoAd != null) {
                        // With hasNoAd the close button is made INVISIBLE, which keeps its space,
                        // and the remove-ad button takes its place; tapping it reports the source
                        // to AdUnityWapper.BuyRemoveAd, then closes the ad.
                        if (hasNoAd) {
                            if (btnClose != null) {
                                btnClose.setVisibility(View.INVISIBLE);
                            }
                            btnNoAd.setVisibility(View.VISIBLE);
                            btnNoAd.setOnClickListener(v -> {
                                AdUnityWapper.BuyRemoveAd(source);
                                CloseSelf();
                            });
                        } else {
                            btnNoAd.setVisibility(View.GONE);
                        }
                    }
                    // The view becomes VISIBLE before it is positioned, so IsShowing is true from
                    // here on.
                    nativeView.setVisibility(View.VISIBLE);
                    AddBanner(_viewParent, _data);
                    // The timer is armed only after a successful render; each re-show from
                    // onNativeAdLoaded arms it again.
                    if (enableAutoRefresh) {
                        StartAutoRefresh();
                    }
            } catch (Exception e) {
                // Any error while binding or placing the ad closes the whole view and clears the
                // ad.
                Log.e(TAG, "ERROR", e);
                CloseSelf();
            }
        });
    }

    /**
     * Does nothing unless the last Show enabled auto-refresh.
     */
    void StartAutoRefresh() {
        if (enableAutoRefresh) {
            // Removing first keeps at most one pending refresh, however often this runs.
            mHandler.removeCallbacks(refreshRunnable);
            mHandler.postDelayed(refreshRunnable, AUTO_REFRESH_TIME);
        }
    }

    /**
     * Also drops the listener, so load results that arrive after a stop neither re-show nor
     * reschedule.
     */
    void StopAutoRefresh() {
        if (nativeInfo != null) nativeInfo.SetNetworkListener(null);
        mHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onNativeAdLoadFail() {
        StartAutoRefresh();
    }

    @Override
    public void onNativeAdLoaded() {
        if (enableAutoRefresh) {
            mHandler.post(() -> {
                Show(nativeInfo, _viewParent, _AdPosInfo, true, clicklimit, closeAfterClick, hasNoAd, source);
            });
        }
    }

    @Override
    public void onNativeClicked(String _adCode) {
        isClicked = true;
        Helper.ShowLoading(TipTopActivityManager.getInstance().getCurrentActivity(), "Loading...");
    }

    public void onPause() {
        StopAutoRefresh();
    }

    /**
     * Hides the loading indicator first. After a click with closeAfterClick, it closes the
     * full-screen activity if one exists, otherwise this view, and returns without restarting the
     * timer.
     */
    public void onResume() {
        Helper.HideLoading();
        if (isClicked && closeAfterClick) {

            if(NativeFullActivity.getInstance() != null){
                NativeFullActivity.getInstance().CloseSelf();
            } else {
                CloseSelf();
            }
            return;
        }
        // Only a visible view gets its listener and timer back; a closed or never-shown view stays
        // idle.
        if (nativeView.getVisibility() == View.VISIBLE) {
            if (nativeInfo != null) nativeInfo.SetNetworkListener(this);
            StartAutoRefresh();
        }
    }

    /**
     * Does nothing when _parent is null. A view with no parent is added to _parent; one that
     * already has a parent keeps it and only gets new size and margins.
     */
    public void AddBanner(FrameLayout _parent, int _posX, int _posY, int _sizeX, int sizeY) {
        try {
            if (nativeView != null) {
                if (_parent != null) {
                    if (nativeView.getParent() == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        // Sizes of 0 or less mean MATCH_PARENT, e.g. sizeX 0, sizeY 300, posX 10,
                        // posY 50 gives full width, 300 px high, margins top 50 and left 10.
                        params.width = _sizeX > 0 ?  _sizeX : FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = sizeY > 0 ?  sizeY : FrameLayout.LayoutParams.MATCH_PARENT;
                        params.topMargin = _posY;
                        params.leftMargin = _posX;
                        _parent.addView(nativeView, params);
                    } else {
                        FrameLayout.LayoutParams params;
                        // Existing FrameLayout params are updated in place, with a height of 0 or
                        // less meaning WRAP_CONTENT; any other params type is replaced with new
                        // ones that use MATCH_PARENT.
                        if (nativeView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            params = (FrameLayout.LayoutParams) nativeView.getLayoutParams();
                            params.width = _sizeX > 0 ?  _sizeX: FrameLayout.LayoutParams.MATCH_PARENT;
                            params.height = sizeY > 0 ?  sizeY : FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            params = new FrameLayout.LayoutParams(_sizeX, sizeY);
                            params.width = _sizeX > 0 ?  _sizeX: FrameLayout.LayoutParams.MATCH_PARENT;
                            params.height = sizeY > 0 ?  sizeY : FrameLayout.LayoutParams.MATCH_PARENT;
                        }
                        params.topMargin = _posY;
                        params.leftMargin = _posX;
                        nativeView.setLayoutParams(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
