// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String message;
    private final String networkCode;
    private final String networkMessage;

    AdError(String code, String message, String networkCode, String networkMessage) {
        this.code = code;
        this.message = message;
        this.networkCode = networkCode;
        this.networkMessage = networkMessage;
    }

    /** The error code. */
    public String a() {
        return code;
    }

    /** The message. */
    public String b() {
        return message;
    }

    /** The ad network's code. */
    public String c() {
        return networkCode;
    }

    /** The ad network's message. */
    public String d() {
        return networkMessage;
    }

    @Override
    public String toString() {
        return code + ": " + message + " [" + networkCode + ": " + networkMessage + "]";
    }
}
