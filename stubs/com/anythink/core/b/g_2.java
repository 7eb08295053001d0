// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b;

import android.content.Context;

import java.util.List;

/** The header-bidding module's entry: it is not part of this build. */
public final class g_2 {
    /** No bidding module is here, so there is no handler. */
    static b a() {
        return null;
    }

    interface a {
    }

    interface b {
        void a(boolean sdkStarted);

        void a(Context context, String requestId, String placementId, String bidSettings, List bidList, List toBid);

        void a(a callback);
    }
}
