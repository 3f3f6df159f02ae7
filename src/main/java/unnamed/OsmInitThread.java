/*
 * Recomputes OsmConfig.cacheSize from the settings' cache directory, calls trimCache when it
 * exceeds maxCacheSize, and logs completion only in debug mode.
 */
package unnamed;

import android.util.Log;

public final class OsmInitThread extends Thread {
    @Override
    public final void run() {
        OsmConfig.cacheSize = 0L;
        OsmConfig.calculateCacheSize(OsmSettings.getInstance().getCacheDirectory(null));
        if (OsmConfig.cacheSize > OsmSettings.getInstance().maxCacheSize) {
            OsmConfig.trimCache();
        }
        if (OsmSettings.getInstance().debugMode) {
            Log.d("OsmDroid", "Finished init thread");
        }
    }
}
