// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/**
 * Loads at once, shows a plain view in the container, ticks once a second with the milliseconds
 * left and dismisses when the time is up or the skip view is clicked.
 */
public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private ATSplashAdListener listener;

    public ATSplashAd(Activity activity, ViewGroup container, View skipView, String unitId,
                      ATSplashAdListener listener, long timeoutMillis) {
        this.listener = listener;
        this.info = new ATAdInfo(unitId);
        ATSDK.answerLoad(unitId, () -> {
            if (this.listener == null) return;
            this.listener.onAdLoaded();
            TextView adView = new TextView(activity);
            adView.setText(info.a());
            adView.setBackgroundColor(Color.DKGRAY);
            adView.setTextColor(Color.WHITE);
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (skipView != null) {
                skipView.setOnClickListener(v -> dismiss());
            }
            this.listener.onAdShow(info);
            tick(SHOW_MILLIS);
        }, error -> {
            if (this.listener != null) this.listener.onNoAdError(error);
        });
    }

    private void tick(long millisLeft) {
        if (listener == null) return;
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onAdTick(millisLeft);
        handler.postDelayed(() -> tick(millisLeft - TICK_MILLIS), TICK_MILLIS);
    }

    private void dismiss() {
        ATSplashAdListener l = listener;
        a();
        if (l != null) l.onAdDismiss(info);
    }

    /** Destroys the ad and cancels what is pending. */
    public void a() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
