package com.ralbelix.utils.mopub;

import android.content.pm.PackageManager;

import com.ralbelix.utils.activity.TipTopApplaction;

public class AndroidAnalyticsTool {
    /**
     * The package's first install time in milliseconds, or 0 when it can't be read.
     */
    public static long getInstallTimestamp() {
        TipTopApplaction app = TipTopApplaction.instance;
        if (app == null) return 0;
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
