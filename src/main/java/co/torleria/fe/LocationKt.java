/*
 * Spherical-earth helpers for two GeoLocation points. distanceMeters gives the great-circle
 * distance in metres using the haversine formula, and bearingDegrees gives the initial compass
 * bearing in degrees; both first convert latitude and longitude to radians. formatClockMinute
 * passes an epoch millisecond time on to the platform clock formatter.
 */
package co.torleria.fe;

public final class LocationKt {

    private static final double EARTH_RADIUS_M = 6371000.0;


    /**
     * Null arguments throw at the getClass calls. Example: from 0,0 to 1,0 the value of a is
     * sin²(0.5°) ≈ 7.6e-5, and the result is about 111,195 m.
     */
    public static final double distanceMeters(GeoLocation from, GeoLocation other) {
        from.getClass();
        other.getClass();
        final double lat1 = toRad(from.getLatitude());
        final double lat2 = toRad(other.getLatitude());
        final double dLat = toRad(other.getLatitude() - from.getLatitude());
        final double dLon = toRad(other.getLongitude() - from.getLongitude());
        final double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
        return EARTH_RADIUS_M * 2.0 * Math.asin(Math.sqrt(a));
    }


    public static final double bearingDegrees(GeoLocation from, GeoLocation other) {
        from.getClass();
        other.getClass();
        final double lat1 = toRad(from.getLatitude());
        final double lat2 = toRad(other.getLatitude());
        final double dLon = toRad(other.getLongitude() - from.getLongitude());
        final double y = Math.sin(dLon) * Math.cos(lat2);
        final double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 yields -180 to 180; adding 360 and taking the remainder maps that into 0 up to
        // below 360. So 0,0 to 0,1 gives 90, and a due-west result of -90 becomes 270.
        return (toDeg(Math.atan2(y, x)) + (double)360) % (double)360;
    }

    private static final double toRad(double deg) {
        return deg * Math.PI / (double)180;
    }

    private static final double toDeg(double rad) {
        return rad * (double)180 / Math.PI;
    }


    public static final String formatClockMinute(long ms) {
        return Location_androidKt.formatEpochClock(ms);
    }
}
