package co.torleria.fe

import kotlinx.serialization.Serializable

/**
 * Patrol session accumulator.
 * Tracks the result of each check performed during this patrol run.
 */
@Serializable
data class PatrolSession(
    val peopleCode: String,
    val appCode: String? = null,
    val deviceId: String = "",
    val startedAt: Long,
    val results: List<PatrolCheckResult> = emptyList()
)
