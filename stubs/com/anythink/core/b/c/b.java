// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b.c;

/** A request's tracker: whether it went through bidding, its state, and its id. */
public class b {
    public boolean bidding;
    public int state;
    private final String id;

    public b(String id) {
        this.id = id;
    }

    public void a(boolean bidding) {
        this.bidding = bidding;
    }

    public void r(int state) {
        this.state = state;
    }

    public String C() {
        return id;
    }
}
