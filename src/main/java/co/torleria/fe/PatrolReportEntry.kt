/*
 * Holds one patrol record that kotlinx.serialization maps to and from upper-case wire keys, with a
 * default on every property so that input missing a key still decodes.
 */
package co.torleria.fe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The LOC_ID key fills pointCode, and UTC_OFFSET is the only nullable property, left null when the
 * key is absent.
 */
@Serializable
data class PatrolReportEntry(
    @SerialName("REC_ID") val recId: String = "",
    @SerialName("EPOCH_MS") val epochMs: Long = 0L,
    @SerialName("LOC_ID") val pointCode: String = "",
    @SerialName("LOC_NAME") val locName: String = "",
    @SerialName("WORK_LOC_NAME") val workLocName: String = "",
    @SerialName("CUSTOMER") val customer: String = "",
    @SerialName("NOTES") val notes: String = "",
    @SerialName("CHECK_STATUS") val checkStatus: Int = 0,
    @SerialName("DISTANCE") val distance: Long = 0L,
    @SerialName("APP_CODE") val appCode: String = "",
    @SerialName("PEOPLE_NAME") val peopleName: String = "",
    @SerialName("PERSON_CODE") val personCode: String = "",
    @SerialName("MODE") val mode: String = "",
    @SerialName("UTC_OFFSET") val utcOffset: Int? = null,
)
