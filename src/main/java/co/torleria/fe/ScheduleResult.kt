/*
 * Holds one of three outcomes: Working with a JSON schedule, Off, or Error with a message.
 */
package co.torleria.fe

import kotlinx.serialization.json.JsonObject

sealed interface ScheduleResult {
    data class Working(val schedule: JsonObject) : ScheduleResult
    data object Off : ScheduleResult
    data class Error(val message: String) : ScheduleResult
}
