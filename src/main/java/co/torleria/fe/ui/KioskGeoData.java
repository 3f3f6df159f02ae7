/*
 * An immutable holder for a list of GeoPoint values, clock-in and clock-out time strings and a
 * flag named anywhereAllowed, read back through plain getters. The four-argument constructor
 * stores its arguments as given. The other two constructors fill in defaults, so an instance can
 * be built with an empty list, empty strings and false.
 */
package co.torleria.fe.ui;

import co.torleria.fe.GeoPoint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class KioskGeoData {
    private final List<GeoPoint> points;
    private final String clockInTime;
    private final String clockOutTime;
    private final boolean anywhereAllowed;

    /**
     * Each mask bit substitutes a default for one argument: 1 sets points to an empty list, 2 and 4 set
     * the clock-in and clock-out times to "", and 8 sets anywhereAllowed to false.
     */
    public KioskGeoData(List points, String clockInTime, String clockOutTime, boolean anywhereAllowed, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : points, (mask & 2) != 0 ? "" : clockInTime, (mask & 4) != 0 ? "" : clockOutTime, (mask & 8) != 0 ? false : anywhereAllowed);
    }

    public final boolean getAnywhereAllowed() {
        return this.anywhereAllowed;
    }

    public final String getClockInTime() {
        return this.clockInTime;
    }

    public final String getClockOutTime() {
        return this.clockOutTime;
    }

    public final List<GeoPoint> getPoints() {
        return this.points;
    }

    public KioskGeoData(List<GeoPoint> points, String clockInTime, String clockOutTime, boolean anywhereAllowed) {
        // Each getClass call throws NullPointerException on a null argument, so a direct caller
        // must pass a non-null list and times. The mask constructor is the path that replaces
        // missing values with defaults.
        points.getClass();
        clockInTime.getClass();
        clockOutTime.getClass();

        this.points = points;
        this.clockInTime = clockInTime;
        this.clockOutTime = clockOutTime;
        this.anywhereAllowed = anywhereAllowed;
    }

    public KioskGeoData() {
        // Mask 15 sets all four bits, so every field gets its default and none of the nulls passed
        // here is stored.
        this(null, null, null, false, 15, null);
    }
}
