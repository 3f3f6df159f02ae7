/*
 * Named, coded coordinates with an optional distance that defaults to null.
 */
package co.torleria.fe

data class GeoPoint(
    val geoCode: String,
    val geoName: String,
    val latitude: Double,
    val longitude: Double,
    val distance: Double? = null,
)
