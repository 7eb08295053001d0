// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.core.c.c;

import java.util.ArrayList;
import java.util.List;

/** A placement's request, as far as d$9 uses it. */
public class d_2 {
    /** The placement's cache mode: 1 lets a cached ad answer the request at once. */
    int h;
    /** The placement id. */
    String e_3;
    /** The request id. */
    String b_3;
    Context c_3;
    /** Whether a request is under way. */
    boolean i;
    /** Whether this request must skip the cache. */
    boolean f;

    boolean d() {
        return f;
    }

    /** Logs the start of a request that goes to the ad sources without bidding. */
    void a(String requestId, c request, long startMillis, String trackerId, List bidList, List toBid, List fallback) {
        Log.i("CommonAdManager", "request " + requestId + " started at " + startMillis + ": " + bidList.size()
                + " cached, " + toBid.size() + " to bid, " + fallback.size() + " in order, tracker " + trackerId);
    }

    /** The offers the request answers with: those of the bid list, in its order. */
    static List access$4400(d_2 owner, c request, String requestId, String trackerId, List bidList) {
        return new ArrayList(bidList);
    }

    interface a {
        void a();

        void a(AdError error);

        void a(String requestId, c request, List offers);
    }
}
