// Stand-in for androidx.multidex (not served by the registries here): a plain Application. The
// class path here is never split into several dex files, so there is nothing to install.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
