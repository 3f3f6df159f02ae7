package co.torleria.fe

/**
 * Outcome of a face record request; successful when [json] is present.
 *
 * @property json  response body on success; null otherwise.
 * @property error error message on failure; null otherwise.
 */
data class FaceRecordResult(
    val json: String? = null,
    val error: String? = null
) {
    /**
     * Success depends only on json, even if error is also set.
     */
    val success: Boolean get() = json != null
}
