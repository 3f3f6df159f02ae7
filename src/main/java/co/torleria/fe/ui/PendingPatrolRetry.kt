/*
 * Immutable value holding one patrol point check: status code, note, optional distance and photo
 * (base64 or file path), result record id, and an optional measured location.
 */
package co.torleria.fe.ui

import co.torleria.fe.GeoLocation

internal data class PendingPatrolRetry(
    val point: PatrolPoint,
    val checkStatus: Int,
    val note: String,
    val distanceM: Double?,
    val photoBase64: String?,
    val photoFilePath: String?,
    val resultRecId: String,
    val measuredLocation: GeoLocation? = null
)
