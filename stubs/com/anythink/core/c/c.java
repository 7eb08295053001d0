// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.c;

import java.util.List;

/** A placement's settings: its bidding settings and the unit groups it requests in order. */
public class c {
    private final String bidSettings;
    public List unitGroups;

    public c(String bidSettings) {
        this.bidSettings = bidSettings;
    }

    public String z() {
        return bidSettings;
    }

    public void a(List unitGroups) {
        this.unitGroups = unitGroups;
    }

    /** A unit group's bid: its lifetime D, unit id t, price l and state p. */
    public static class b {
        public long D;
        public String t;
        public double l;
        public int p;
    }
}
