package co.torleria.fe

/**
 * Holds metadata for an available update.
 */
data class PendingUpdate(
    val versiServer: String,
    val versiAplikasi: String,
    val linkApk: String,
    val catatan: String,
)
