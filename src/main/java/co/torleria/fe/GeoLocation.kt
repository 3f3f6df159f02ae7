/*
 * Holds a latitude and longitude pair as a plain value type.
 */
package co.torleria.fe

data class GeoLocation(
    val latitude: Double,
    val longitude: Double,
)
