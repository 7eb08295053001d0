/*
 * Runnable that reports error 2004, with empty extra fields, to callback a when it is set.
 */
package com.anythink.core.b;

import com.anythink.core.api.ErrorCode;

final class d$7 implements Runnable {
    d_2.a a;

    @Override
    public final void run() {
        if (this.a != null) {
            this.a.a(ErrorCode.a("2004", "", ""));
        }
    }
}
