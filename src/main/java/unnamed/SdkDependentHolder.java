/*
 * Picks ModernPlatformHandler on API level 34 or higher and LegacyPlatformHandler below it, then
 * passes the eight powers of two from 1 to 128 to Preconditions.checkAll.
 */
package unnamed;

import android.os.Build;

public final class SdkDependentHolder implements PlatformAware {
    public final PlatformHandler platformHandler;

    public SdkDependentHolder() {
        this.platformHandler = Build.VERSION.SDK_INT >= 34 ? ModernPlatformHandler.INSTANCE : LegacyPlatformHandler.INSTANCE;
        Preconditions.checkAll(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
