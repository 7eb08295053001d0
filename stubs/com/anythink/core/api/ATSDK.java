// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): members the
// library calls, under the obfuscated names it calls them by, with plain behaviour that lets its code
// run. No ad network is reached.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.function.Consumer;

public class ATSDK {
    private static boolean initialised = false;

    /** Starts the SDK with the app's id and key; no ad loads before it. */
    public static void a(Context context, String appId, String appKey) {
        initialised = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        Log.i("ATSDK", "init appId=" + appId + " initialised=" + initialised);
    }

    /** Whether the SDK was started. */
    public static boolean a() {
        return initialised;
    }

    /**
     * Answers a load after the call returns, on the main thread: success when the SDK was started
     * and the unit id is set, else the error that tells why not.
     */
    public static void answerLoad(String unitId, Runnable onLoaded, Consumer<AdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialised) {
                onFailed.accept(ErrorCode.a(ErrorCode.NOT_INITIALISED, "", ""));
            } else if (TextUtils.isEmpty(unitId)) {
                onFailed.accept(ErrorCode.a(ErrorCode.NO_FILL, "", ""));
            } else {
                onLoaded.run();
            }
        });
    }
}
