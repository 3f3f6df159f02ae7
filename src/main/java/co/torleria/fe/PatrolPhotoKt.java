/*
 * Builds the coordinate text for a photo watermark, or fixed fallback text when the location is
 * null.
 */
package co.torleria.fe;

public final class PatrolPhotoKt {


    public static final String locationWatermarkFallback(GeoLocation loc) {
        return loc != null ? "Koordinat: " + loc.getLatitude() + ", " + loc.getLongitude()
                : "Koordinat tidak tersedia";
    }
}
