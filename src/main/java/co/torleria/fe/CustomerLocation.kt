package co.torleria.fe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A customer location, serialized with the uppercase keys
 * `LOC_CODE`, `LOC_NAME` and `CUSTOMER`. Missing keys default to empty strings.
 */
@Serializable
data class CustomerLocation(
    @SerialName("LOC_CODE") val locCode: String = "",
    @SerialName("LOC_NAME") val locName: String = "",
    @SerialName("CUSTOMER") val customer: String = ""
)
