// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.core.api;

public class ErrorCode {
    /** The code of a load made before the SDK was started. */
    public static final String NOT_INITIALISED = "2002";
    /** The code of a load that has no ad to give (no unit id). */
    public static final String NO_FILL = "4001";

    public static AdError a(String code, String networkCode, String networkMessage) {
        String message;
        switch (code) {
            case NOT_INITIALISED:
                message = "SDK not initialised";
                break;
            case NO_FILL:
                message = "No ad for this unit";
                break;
            default:
                message = "Error " + code;
        }
        return new AdError(code, message, networkCode, networkMessage);
    }
}
