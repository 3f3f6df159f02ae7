/*
 * Process-wide singleton holding the latest GeoLocation and the LocationManager and
 * LocationListener in use, as static fields with plain getters and setters.
 */
package co.torleria.fe;

import android.location.LocationListener;
import android.location.LocationManager;

final class AndroidTracker {
    public static final AndroidTracker INSTANCE = new AndroidTracker();
    /**
     * Static, so every caller of INSTANCE reads and replaces the same value; null until a setter
     * is called.
     */
    private static GeoLocation latest;
    private static LocationListener listener;
    private static LocationManager manager;

    private AndroidTracker() {
    }

    public final GeoLocation getLatest() {
        return latest;
    }

    public final void setLatest(GeoLocation geoLocation) {
        latest = geoLocation;
    }

    public final LocationManager getManager() {
        return manager;
    }

    public final void setManager(LocationManager locationManager) {
        manager = locationManager;
    }

    public final LocationListener getListener() {
        return listener;
    }

    public final void setListener(LocationListener locationListener) {
        listener = locationListener;
    }
}
