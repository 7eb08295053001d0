// Stand-in for the ad SDK (com.anythink, an ad service that is not rebuilt here): the members that
// the SDK classes kept in src/main/java/com/anythink/core/b call, under their obfuscated names, with
// plain behaviour that lets that code run. No ad network is reached.
package com.anythink.core.b.g.a;

/** The task runner: it runs each task at once, on the calling thread. */
public class a {
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public void a(Runnable task) {
        task.run();
    }
}
