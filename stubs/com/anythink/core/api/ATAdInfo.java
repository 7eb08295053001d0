// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.core.api;

public class ATAdInfo {
    private final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    /** A text that names the ad. */
    public String a() {
        return "ad of unit " + unitId;
    }
}
