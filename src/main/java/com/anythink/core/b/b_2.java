/*
 * Lazily created shared instance that keeps a recorded time per bid key t, used to tell whether a
 * bid is still inside its D window.
 */
package com.anythink.core.b;

import com.anythink.core.c.c;

import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {

    private static b_2 a;
    ConcurrentHashMap<String, Long> b = new ConcurrentHashMap<>();

    private b_2() {
    }

    public static b_2 a() {
        if (a == null) {
            a = new b_2();
        }
        return a;
    }

    public final boolean a(c.b bid) {
        boolean invalid = false;
        if (bid.D == 0) {
            return false;
        }
        // 记录的时间加上 D 即为过期时间
        long expireTimestamp = bid.D + (b.get(bid.t) != null ? b.get(bid.t) : 0);
        if (expireTimestamp < System.currentTimeMillis()) {
            // 已过期
            invalid = true;
        }
        return !invalid;
    }
}
