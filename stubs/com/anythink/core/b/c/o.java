// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b.c;

/** An offer entry of the cache. */
public class o {
    private final a ad;

    public o(a ad) {
        this.ad = ad;
    }

    /** The cached ad, or null. */
    public a a() {
        return ad;
    }
}
