/*
 * Describes one record for kotlinx.serialization, mapping upper-case keys onto properties.
 */
package co.torleria.fe.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be missing from the input and then take those defaults; the five without
 * defaults must be present or decoding fails.
 */
@Serializable
data class VConItem(
    @SerialName("REC_ID") val recId: String,
    @SerialName("TITLE") val title: String,
    @SerialName("ROOM_NAME") val roomName: String,
    @SerialName("ROOM_URL") val roomUrl: String,
    @SerialName("START_TIME") val startTime: String,
    @SerialName("TIME_ZONE") val timeZone: String = "WIB",
    @SerialName("STATUS") val status: String = "scheduled",
    @SerialName("PARTICIPANT_STATUS") val participantStatus: String = "invited",
    @SerialName("JOINED_AT") val joinedAt: String? = null,
)
