/*
 * Listener for bidding that only captures the owning manager, a timestamp array, a flag, the bid
 * list, the request settings, a tracker and the caller's callback for later use.
 */
package com.anythink.core.b;

import com.anythink.core.b.c.b;
import com.anythink.core.c.c;

import java.util.List;

final class d$10 implements g_2.a {
    final d_2 g;
    final long[] a;
    final boolean b;
    final List c;
    final c d;
    final b e;
    final d_2.a f;

    d$10(d_2 owner, long[] timestamps, boolean enabled, List bidList, c request, b bidTracker, d_2.a callback) {
        this.g = owner;
        this.a = timestamps;
        this.b = enabled;
        this.c = bidList;
        this.d = request;
        this.e = bidTracker;
        this.f = callback;
    }
}
