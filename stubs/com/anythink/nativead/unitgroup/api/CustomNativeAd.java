// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

/** A native ad's material: texts drawn from its unit id, a star rating and no images. */
public class CustomNativeAd {
    private final String unitId;

    public CustomNativeAd(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return "Ad " + unitId;
    }

    public String getDescriptionText() {
        return "An ad of unit " + unitId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public String getAdChoiceIconUrl() {
        return "";
    }

    /** The network's own media view: none here. */
    public View getAdMediaView(Object... args) {
        return null;
    }

    /** The network's own icon view: none here. */
    public View getAdIconView() {
        return null;
    }
}
