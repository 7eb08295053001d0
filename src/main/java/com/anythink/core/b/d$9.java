/*
 * Runs one loading round for manager k. When k.h is 1, k.d() is false and a_2 holds an entry for
 * the manager's keys, it reports to the callback at once and stops. Otherwise it moves bids that
 * have a usable cached ad from f into g, ordered by l, and hands both lists to the g_2 bidding
 * handler. If that handler is missing or throws, the lists are merged, written into h and returned
 * through the callback.
 */
package com.anythink.core.b;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.anythink.core.b.c.b;
import com.anythink.core.b.c.o;
import com.anythink.core.b.f.a;
import com.anythink.core.c.c;

import java.util.List;

final class d$9 implements Runnable {
    d_2 k;
    Context a_4;
    String c;
    List g;
    List f;
    List j;
    c h;
    String d;
    boolean i;
    d_2.a b;
    b e;


    @Override
    public final void run() {
        // On this short cut the tracker gets a(false) and r(4), and events 10 and 12 are sent
        // before k.i is cleared.
        if (this.k.h == 1 && !this.k.d()) {
            if (a_2.a().a(this.a_4, this.k.e_3, this.k.b_3) != null) {
                if (this.b != null) {
                    this.b.a();
                }
                this.e.a(false);
                this.e.r(4);
                a.a(this.k.c_3).a(10, this.e);
                a.a(this.k.c_3).a(12, this.e);
                this.k.i = false;
                return;
            }
        }
        // The cache scan and the bidding run inside a Runnable handed to the runner from
        // com.anythink.core.b.g.a.a.a().
        com.anythink.core.b.g.a.a.a().a(new Runnable() {

            @Override
            public final void run() {
                int i;
                // 有可用缓存的广告源移出 f，按 l 从大到小插入 g
                for (i = d$9.this.f.size() - 1; i >= 0; i--) {
                    c.b bidBean = (c.b) d$9.this.f.get(i);
                    o offerEntry = a_2.a().b(d$9.this.c, bidBean.t);
                    com.anythink.core.b.c.a cachedAd = null;
                    if (offerEntry != null) {
                        cachedAd = offerEntry.a();
                    }

                    if (cachedAd != null && cachedAd.a() && cachedAd.j()) {
                        try {
                            // If this throws, the catch below logs it and the bid stays in f.
                            bidBean.l = cachedAd.h().getTrackingInfo().t();
                            bidBean.p = 3;
                            d$9.this.f.remove(bidBean);
                            if (d$9.this.g.size() == 0) {
                                d$9.this.g.add(bidBean);
                            } else {
                                // Inserts before the first entry whose l is not larger. With g at
                                // l 5,3, a bid with l 4 goes in at index 1, giving 5,4,3, while a
                                // bid with l 2 is appended.
                                int i2 = 0;
                                while (i2 < d$9.this.g.size()) {
                                    if (((c.b) d$9.this.g.get(i2)).l <= bidBean.l) {
                                        d$9.this.g.add(i2, bidBean);
                                        break;
                                    }
                                    if (i2 == d$9.this.g.size() - 1) {
                                        d$9.this.g.add(bidBean);
                                        break;
                                    }
                                    i2++;
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("CommonAdManager", "Cache Error, need to bid.");
                        }
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    g_2.b biddingHandler = g_2.a();
                    // A missing handler is thrown so that it takes the same fallback as any other
                    // bidding error.
                    if (biddingHandler == null) {
                        throw new Exception("anythink_headbidding.aar doesn't exist");
                    }
                    biddingHandler.a(ATSDK.a());
                    biddingHandler.a(d$9.this.a_4, d$9.this.d, d$9.this.c, d$9.this.h.z(), d$9.this.g, d$9.this.f);
                    biddingHandler.a(new g_2.a() {});
                } catch (Throwable throwable) {
                    // 竞价无法进行时直接用现有列表回调
                    if (d$9.this.i) {
                        d$9.this.k.a(d$9.this.d, d$9.this.h, currentTimeMillis, d$9.this.e.C(), d$9.this.g, d$9.this.f, d$9.this.j);
                    }
                    // j does not yet hold the bids from f when k.a is called above.
                    d$9.this.j.addAll(d$9.this.f);
                    d$9.this.h.a(d$9.this.j);
                    d$9.this.e.a(true);
                    a.a(d$9.this.k.c_3).a(10, d$9.this.e);
                    List resultList = d_2.access$4400(d$9.this.k, d$9.this.h, d$9.this.d, d$9.this.e.C(), d$9.this.g);
                    if (d$9.this.b != null) {
                        d$9.this.b.a(d$9.this.d, d$9.this.h, resultList);
                    }
                    // k.i is cleared on this path too, as it is on the early return.
                    d$9.this.k.i = false;
                }
            }
        });
    }
}
