// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b.c;

/** A cached ad: whether it can still be shown, whether it may answer a bid, and its price. */
public class a {
    private final boolean usable;
    private final boolean bidReady;
    private final Adapter adapter;

    public a(boolean usable, boolean bidReady, Adapter adapter) {
        this.usable = usable;
        this.bidReady = bidReady;
        this.adapter = adapter;
    }

    public boolean a() {
        return usable;
    }

    public boolean j() {
        return bidReady;
    }

    public Adapter h() {
        return adapter;
    }

    /** The network adapter that holds the ad. */
    public static class Adapter {
        private final TrackingInfo trackingInfo;

        public Adapter(double price) {
            this.trackingInfo = new TrackingInfo(price);
        }

        public TrackingInfo getTrackingInfo() {
            return trackingInfo;
        }
    }

    public static class TrackingInfo {
        private final double price;

        TrackingInfo(double price) {
            this.price = price;
        }

        /** The ad's price. */
        public double t() {
            return price;
        }
    }
}
