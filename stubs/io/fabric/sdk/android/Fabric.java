// Stand-in for the Fabric SDK (crash-reporting service, not served): with() starts no kit and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        // Returns a new bare instance on each call; the real with() starts the kits and returns
        // one shared instance.
        return new Fabric();
    }
}
