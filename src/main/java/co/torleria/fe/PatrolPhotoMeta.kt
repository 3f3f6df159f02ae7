package co.torleria.fe

/**
 * Data class to hold metadata information for patrol photos.
 */
data class PatrolPhotoMeta(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val peopleName: String = "",
    val timestamp: Long = getCurrentTimeMillis(),
    val pointName: String = "",
    val pointLocation: String = "", // Location description for the checkpoint
    val pointLatitude: Double? = null,
    val pointLongitude: Double? = null,
    val radiusMeters: Double = 50.0,
    val phoneLatitude: Double? = null,
    val phoneLongitude: Double? = null,
    val utcOffset: Int? = null
)
