// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final ATAdInfo info;
    private final CustomNativeAd ad;
    private ATNativeEventListener listener;
    private boolean destroyed = false;

    NativeAd(String unitId, CustomNativeAd ad) {
        this.info = new ATAdInfo(unitId);
        this.ad = ad;
    }

    /** Sets the event listener. */
    public void a(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** Renders the ad into the view through the renderer, then reports an impression. */
    public void a(ATNativeAdView view, ATNativeAdRenderer<? super CustomNativeAd> renderer) {
        if (destroyed) return;
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, ad);
        view.removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        view.addView(adView);
        if (listener != null) listener.onAdImpressed(view, info);
    }

    /** Makes each of the views report a click. */
    public void a(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (!destroyed && listener != null) listener.onAdClicked(view, info);
            });
        }
    }

    /** Destroys the ad. */
    public void a() {
        destroyed = true;
        listener = null;
    }
}
