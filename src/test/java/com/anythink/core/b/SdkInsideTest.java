/*
 * Robolectric tests that work the SDK's request path directly. Each test fills the map reached
 * through a_2.a(), keyed by placement and then by unit, builds a request task by hand and runs it.
 * It then compares what the recording callback saw, the tracker's fields, the event list and the
 * offer lists the task was given. The map and the event list outlive a single test, so setUp
 * empties both first.
 */
package com.anythink.core.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.b.c.a;
import com.anythink.core.b.c.b;
import com.anythink.core.b.c.o;
import com.anythink.core.c.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SdkInsideTest {
    private static final String PLACEMENT = "p1";

    /** Records what the request's callback is told. */
    private static final class Callback implements d_2.a {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void a() {
            calls.add("cache hit");
        }

        @Override
        public void a(AdError error) {
            calls.add(error.a());
        }

        @Override
        public void a(String requestId, c request, List offers) {
            calls.add(requestId);
            calls.add(request);
            calls.add(offers);
        }
    }

    private final Callback callback = new Callback();
    /**
     * The event list of the instance this call returns. It is shared across tests and cleared in
     * setUp.
     */
    private final List<Integer> events = com.anythink.core.b.f.a.a(null).events;

    @Before
    public void setUp() {
        a_2.a().b.clear();
        events.clear();
    }

    /**
     * Sets t to the given unit and l to the given price; every other field keeps its default.
     */
    private static c.b bid(String unit, double price) {
        c.b bid = new c.b();
        bid.t = unit;
        bid.l = price;
        return bid;
    }

    private static void cache(String unit, a ad) {
        // computeIfAbsent makes the placement's map on first use, so several units can sit under
        // PLACEMENT. A second put for the same unit replaces the first.
        a_2.a().b.computeIfAbsent(PLACEMENT, p -> new ConcurrentHashMap<>()).put(unit, new o(ad));
    }

    /**
     * Gives the task a fresh owner with the cache mode, PLACEMENT and the test application, and
     * passes the three lists in as they are so the tests can read them after run. owner.i starts
     * true, and the tests check that it ends false.
     */
    private d$9 request(int cacheMode, c placement, b tracker, List g, List f, List j) {
        d_2 owner = new d_2();
        owner.h = cacheMode;
        owner.e_3 = PLACEMENT;
        owner.c_3 = RuntimeEnvironment.getApplication();
        owner.i = true;
        d$9 task = new d$9();
        task.k = owner;
        task.a_4 = owner.c_3;
        task.c = PLACEMENT;
        task.d = "req1";
        task.h = placement;
        task.e = tracker;
        task.b = callback;
        task.g = g;
        task.f = f;
        task.j = j;
        task.i = true;
        return task;
    }

    @Test
    public void bidIsValidWhileItsRecordedTimePlusLifetimeLiesAhead() {
        long now = System.currentTimeMillis();
        b_2.a().b.put("fresh", now);
        b_2.a().b.put("old", now - 120_000);
        c.b bid = bid("fresh", 1);
        bid.D = 60_000;
        assertTrue(b_2.a().a(bid));
        bid.D = 0;
        assertFalse(b_2.a().a(bid));
        bid = bid("old", 1);
        bid.D = 60_000;
        assertFalse(b_2.a().a(bid));
    }

    @Test
    public void errorReportersTellTheirCodeOrError() {
        d$4 r4 = new d$4();
        d$5 r5 = new d$5();
        d$6 r6 = new d$6();
        d$7 r7 = new d$7();
        d$8 r8 = new d$8();
        r8.b = ErrorCode.a("9", "n", "m");
        for (Runnable r : new Runnable[]{r4, r5, r6, r7, r8}) {
            r.run();
        }
        assertTrue(callback.calls.isEmpty());
        r4.a = r5.a = r6.a = r7.a = r8.a = callback;
        for (Runnable r : new Runnable[]{r4, r5, r6, r7, r8}) {
            r.run();
        }
        assertEquals(Arrays.asList("4003", "4004", "2003", "2004", "9"), callback.calls);
    }

    @Test
    public void cacheHitAnswersAtOnce() {
        cache("u1", new a(true, true, new a.Adapter(1)));
        b tracker = new b("t1");
        d$9 task = request(1, new c(""), tracker, new ArrayList(), new ArrayList(), new ArrayList());
        task.run();
        assertEquals(Arrays.asList("cache hit"), callback.calls);
        assertFalse(tracker.bidding);
        assertEquals(4, tracker.state);
        assertEquals(Arrays.asList(10, 12), events);
        assertFalse(task.k.i);
    }

    @Test
    public void cachedOffersAreRankedAndTheRestFallBackWithoutBidding() {
        c.b cheap = bid("cheap", 0);
        c.b dear = bid("dear", 0);
        c.b unusable = bid("unusable", 0);
        c.b uncached = bid("uncached", 0);
        cache("cheap", new a(true, true, new a.Adapter(2)));
        cache("dear", new a(true, true, new a.Adapter(5)));
        cache("unusable", new a(true, false, new a.Adapter(9)));
        c.b waterfall = bid("waterfall", 0);
        List g = new ArrayList();
        List f = new ArrayList(Arrays.asList(cheap, unusable, dear, uncached));
        List j = new ArrayList(Arrays.asList(waterfall));
        c placement = new c("");
        b tracker = new b("t1");
        d$9 task = request(0, placement, tracker, g, f, j);
        task.run();

        assertEquals(Arrays.asList(dear, cheap), g);
        assertEquals(5.0, dear.l, 0);
        assertEquals(3, cheap.p);
        assertEquals(Arrays.asList(waterfall, unusable, uncached), j);
        assertSame(j, placement.unitGroups);
        assertEquals(Arrays.asList("req1", placement, Arrays.asList(dear, cheap)), callback.calls);
        assertTrue(tracker.bidding);
        assertEquals(Arrays.asList(10), events);
        assertFalse(task.k.i);
    }
}
