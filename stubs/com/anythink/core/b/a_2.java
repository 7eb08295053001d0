// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b;

import android.content.Context;

import com.anythink.core.b.c.o;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The in-memory cache of offers: placement id, then unit id, to its entry. */
public final class a_2 {
    private static a_2 a;
    ConcurrentHashMap<String, ConcurrentHashMap<String, o>> b = new ConcurrentHashMap<>();

    private a_2() {
    }

    public static synchronized a_2 a() {
        if (a == null) {
            a = new a_2();
        }
        return a;
    }

    /** The first usable cached ad of the placement, or null. */
    public com.anythink.core.b.c.a a(Context context, String placementId, String requestId) {
        Map<String, o> offers = b.get(placementId);
        if (offers == null) return null;
        for (o entry : offers.values()) {
            com.anythink.core.b.c.a ad = entry.a();
            if (ad != null && ad.a()) return ad;
        }
        return null;
    }

    /** The cached entry of a unit of the placement, or null. */
    public o b(String placementId, String unitId) {
        Map<String, o> offers = b.get(placementId);
        return offers == null ? null : offers.get(unitId);
    }
}
