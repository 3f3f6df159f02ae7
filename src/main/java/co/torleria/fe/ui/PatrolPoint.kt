package co.torleria.fe.ui

/**
 * Only code, name, location and order are required. radiusMeters falls back to 50.
 */
data class PatrolPoint(
    val code: String,
    val name: String,
    val location: String,
    // Nama master lokasi, terpisah dari deskripsi per titik (location).
    val locationName: String = "",
    val order: Int,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val radiusMeters: Double = 50.0,
    // Kode NFC tag bila titik ini dipindai via tag; "" bila tidak.
    val nfcCode: String = ""
)
