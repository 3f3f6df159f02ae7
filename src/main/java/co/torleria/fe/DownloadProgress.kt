package co.torleria.fe

/**
 * Snapshot of a download's progress.
 *
 * @param bytesDownloaded cumulative bytes received so far.
 * @param totalBytes      total size, or null when unknown.
 * @param fileName        name of the file being downloaded.
 */
data class DownloadProgress(
    val bytesDownloaded: Long,
    val totalBytes: Long?,
    val fileName: String = ""
) {
    /** Whole-number percent in 0..100, or 0 when the total size is unknown. */
    val percent: Int
        get() = (fraction * 100f).toInt()

    /** 0f..1f for a determinate progress bar. */
    val fraction: Float
        get() {
            val total = totalBytes ?: return 0f
            // A zero or negative total would divide by zero or go negative.
            if (total <= 0L) return 0f
            // Clamped so a count past the total, e.g. 150 of 100 bytes, reads 1f.
            return (bytesDownloaded.toFloat() / total.toFloat()).coerceIn(0f, 1f)
        }
}
