/*
 * Describes one patrol check at a location for kotlinx.serialization; annotated fields use
 * uppercase JSON keys, while the rest keep their property names.
 */
package co.torleria.fe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be missing on decode, but personCode, locCode, notes, checkStatus and
 * checkedAt must be present.
 */
@Serializable
data class PatrolCheckResult(
    @SerialName("REC_ID") val recId: String = "",
    @SerialName("PERSON_CODE") val personCode: String,
    @SerialName("LOC_CODE") val locCode: String,
    @SerialName("NOTES") val notes: String,
    @SerialName("CHECK_STATUS") val checkStatus: Int,
    @SerialName("APP_CODE") val appCode: String = "",
    @SerialName("DISTANCE_M") val distanceM: Double? = null,
    val checkedAt: Long,
    val synced: Boolean = false,
    val photoPath: String? = null,
    val pointCode: String = "",
    val personName: String = ""
)
