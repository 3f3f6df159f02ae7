/*
 * One queued presence record; the uppercase serial names set its JSON keys, while epochMs and
 * synced keep their property names.
 */
package co.torleria.fe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only peopleCode and epochMs lack defaults, so decoding requires both.
 */
@Serializable
data class NfcPresenceRecord(
    @SerialName("PEOPLE_CODE")   val peopleCode  : String,
    @SerialName("APP_CODE")      val appCode     : String = "",
    @SerialName("DEVICE_ID")     val deviceId    : String = "",
    @SerialName("MODE")          val mode        : String = "",
    @SerialName("NFC_CODE")      val nfcCode     : String = "",
    @SerialName("POINT_NAME")    val pointName   : String = "",
    val epochMs     : Long,
    val synced      : Boolean = false,
)
