/*
 * Runnable that forwards the stored AdError b to callback a when a is set.
 */
package com.anythink.core.b;

import com.anythink.core.api.AdError;

final class d$8 implements Runnable {
    d_2.a a;
    AdError b;

    @Override
    public final void run() {
        if (this.a != null) {
            this.a.a(this.b);
        }
    }
}
