// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final String unitId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String unitId, ATNativeNetworkListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    /** Loads a new ad; the answer reaches the listener on the main thread after this returns. */
    public void c() {
        ATSDK.answerLoad(unitId, () -> {
            loaded = new NativeAd(unitId, new CustomNativeAd(unitId));
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    /** The ad of the last load, null before one. */
    public NativeAd a() {
        return loaded;
    }
}
