// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
    private final String unitId;
    private ATRewardVideoListener listener;
    private boolean ready = false;
    private boolean destroyed = false;

    public ATRewardVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener. */
    public void a(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** Loads; the answer reaches the listener on the main thread after this returns. */
    public void c() {
        ATSDK.answerLoad(unitId, () -> {
            if (destroyed || listener == null) return;
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, error -> {
            if (!destroyed && listener != null) listener.onRewardedVideoAdFailed(error);
        });
    }

    /** Whether an ad is ready to show. */
    public boolean b() {
        return ready && !destroyed;
    }

    /** Shows the ready ad: play start, reward, play end and close, in that order. */
    public void g() {
        if (!b() || listener == null) return;
        ready = false;
        ATRewardVideoListener l = listener;
        ATAdInfo info = new ATAdInfo(unitId);
        l.onRewardedVideoAdPlayStart(info);
        l.onReward(info);
        l.onRewardedVideoAdPlayEnd(info);
        l.onRewardedVideoAdClosed(info);
    }

    /** Destroys the ad: not ready after, and no further answers. */
    public void d() {
        destroyed = true;
        ready = false;
    }
}
