// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b.f;

import android.content.Context;
import android.util.Log;

import com.anythink.core.b.c.b;

import java.util.ArrayList;
import java.util.List;

/** The event agent: it records each event's key. */
public class a {
    private static a instance;
    public final List<Integer> events = new ArrayList<>();

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public synchronized void a(int key, b tracker) {
        events.add(key);
        Log.i("AgentEvent", "event " + key + " of " + tracker.C());
    }
}
