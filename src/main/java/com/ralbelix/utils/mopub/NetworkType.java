/*
 * Maps numeric network codes to named constants and back.
 */
package com.ralbelix.utils.mopub;

public enum NetworkType {
    Facebook(1),
    Admob(2),
    Inmobi(3),
    Flurry(4),
    Applovin(5),
    Mintegral(6),
    Mopub(7),
    GDT(8),
    Chartboost(9),
    Tapjoy(10),
    Ironsource(11),
    UnityAds(12),
    Vungle(13),
    Adcolony(14),
    TouTiao(15),
    玩转互联(16),
    Oneway(17),
    MobPower(18),
    金山云(19),
    Yeahmobi(20),
    Appnext(21),
    Baidu(22),
    Nend(23),
    Maio(24),
    StartApp(25),
    SuperAwesome(26),
    洛米(27),
    快手(28),
    Sigmob(29);


    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    /**
     * A linear scan over values(). Each constant has a distinct code from 1 to 29, so at most one
     * matches, and any other number, such as 0 or 30, yields null rather than throwing.
     */
    public static NetworkType fromValue(final int value) {
        for (NetworkType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
