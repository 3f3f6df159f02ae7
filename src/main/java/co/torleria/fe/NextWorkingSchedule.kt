/*
 * Walks calendar days to find the next day that the kiosk schedule API reports as working, and
 * sorts one day's response into Working, Off or Error. scheduleState does the core work: it
 * fetches one date, turns any failure into Error, and uses isOffSchedule, built on the
 * case-insensitive JSON getters, to choose between Off and Working. findNextWorkingSchedule starts
 * from tomorrow by default and steps forward with nextIsoDate. It stops at the first Working day
 * or at any Error. The other helpers wrap scheduleState for today or derive the overtime reminder
 * delay from today's schedule source.
 */
package co.torleria.fe

import co.torleria.fe.DashLog_androidKt.dashLog
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private const val SCHED_TAG = "ABSEN_SCHED"

suspend fun findNextWorkingSchedule(
    api: ApiClient,
    people: String?,
    branch: String?,
    startDate: String? = null,
    maxDays: Int = 31,
): JsonObject? {
    var date: String? = startDate ?: tomorrowIsoDate()

    // At most maxDays dates are checked. A maxDays of zero or less checks none and falls through
    // to the log and null.
    repeat(maxDays) {
        if (date == null) return null

        when (val state = scheduleState(api, people, branch, date)) {
            is ScheduleResult.Working -> return state.schedule
            ScheduleResult.Off -> Unit
            is ScheduleResult.Error -> {
                // Masalah koneksi/server tidak dianggap "hari libur".
                return null
            }
        }

        // An unparsable date ends the search with null instead of checking the same date again.
        date = nextIsoDate(date) ?: return null
    }

    dashLog(SCHED_TAG, "findNextWorkingSchedule startDate=$startDate -> no working schedule in $maxDays days")
    return null
}

fun JsonObject.getStringIgnoreCase(name: String): String? {
    // When keys differ only by case, the first matching entry wins. A JSON null value yields null.
    return entries.firstOrNull { it.key.equals(name, ignoreCase = true) }
        ?.value
        ?.jsonPrimitive
        ?.contentOrNull
}

fun JsonObject.isTrueIgnoreCase(name: String): Boolean {
    val value = getStringIgnoreCase(name) ?: return false
    // Only "true" in any case, or "1", counts as true, so "yes" and "0" both give false.
    return value.equals("true", ignoreCase = true) || value == "1"
}

fun nextIsoDate(date: String?): String? {
    // A non-numeric part returns null from the whole function through the lambda's non-local
    // return, so "2024-02-xx" gives null.
    val parts = date?.split('-')?.map { it.toIntOrNull() ?: return null } ?: return null
    if (parts.size != 3) return null

    var year = parts[0]
    var month = parts[1]
    var day = parts[2]
    // A day past the month's length is not rejected. It rolls over instead, so "2023-04-31"
    // becomes 32 > 30 and gives "2023-05-01".
    if (month !in 1..12 || day < 1) return null

    val daysInMonth = when (month) {
        // Gregorian leap rule: 2000 gives 29 days and 1900 gives 28.
        2 -> if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 29 else 28
        4, 6, 9, 11 -> 30
        else -> 31
    }
    day++
    if (day > daysInMonth) {
        day = 1
        month++
        if (month > 12) {
            month = 1
            year++
        }
    }
    // For example, "2024-12-31" reaches day 32 > 31, so it wraps the month and year to
    // "2025-01-01".
    return "$year".padStart(4, '0') + "-" +
        month.toString().padStart(2, '0') + "-" +
        day.toString().padStart(2, '0')
}

fun JsonObject.isOffSchedule(date: String): Boolean {
    if (isTrueIgnoreCase("IS_OFF")) return true
    val clockIn = getStringIgnoreCase("CLOCK_IN_TIME")
    val clockOut = getStringIgnoreCase("CLOCK_OUT_TIME")
    // With neither clock time present the day is off, even if HAS_SCHEDULE is set.
    if (clockIn.isNullOrBlank() && clockOut.isNullOrBlank()) return true

    // Jam yang berasal dari schedule (HAS_SCHEDULE atau SOURCE=schedule) berarti hari kerja.
    val hasScheduleOrigin = isTrueIgnoreCase("HAS_SCHEDULE") ||
        getStringIgnoreCase("SOURCE").equals("schedule", ignoreCase = true)
    if (hasScheduleOrigin) return false

    // Tanpa asal schedule, Sabtu-Minggu dianggap libur.
    return isWeekendDate(date)
}

suspend fun scheduleState(
    api: ApiClient,
    people: String?,
    branch: String?,
    date: String,
): ScheduleResult {
    // A failed or unreachable request becomes Error, so callers stop instead of skipping the date
    // as a day off.
    val r = try {
        api.kioskSchedule(people, branch, date)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine is not reported as an Error
        // result.
        throw e
    } catch (e: Exception) {
        return ScheduleResult.Error(e.message ?: "")
    }
    // A response marked successful whose data is not an object is still treated as Error.
    if (!r.success || r.data !is JsonObject) {
        dashLog(SCHED_TAG, "scheduleState date=$date -> ERROR (bukan libur): ${r.message}")
        return ScheduleResult.Error(r.message)
    }

    val s = r.data.jsonObject
    // Only isOff decides the result. The values below are read for the log line.
    val isOff = s.isOffSchedule(date)
    val isOffFlag = s.getStringIgnoreCase("IS_OFF")
    val clockIn = s.getStringIgnoreCase("CLOCK_IN_TIME")
    val clockOut = s.getStringIgnoreCase("CLOCK_OUT_TIME")
    val weekend = isWeekendDate(date)

    dashLog(
        SCHED_TAG,
        "scheduleState date=$date people=$people IS_OFF=$isOffFlag clockIn=$clockIn " +
            "clockOut=$clockOut weekend=$weekend -> ${if (isOff) "OFF" else "WORKING"}",
    )
    return if (isOff) ScheduleResult.Off else ScheduleResult.Working(s)
}

suspend fun ApiClient.isOffDay(people: String?, branch: String?, date: String): Boolean {
    // Both Error and Working give false, so a failed lookup counts as not an off day.
    return scheduleState(this, people, branch, date) is ScheduleResult.Off
}

// Reminder 3 jam, kecuali jadwal kerja hari ini berasal dari schedule.
suspend fun overtimeReminderDelayMillis(
    api: ApiClient,
    people: String?,
    branch: String?,
): Long? {
    // Error and Off both leave source null, and null never equals "schedule", so they get the
    // reminder.
    val r = scheduleState(api, people, branch, todayIsoDate())
    val source = (r as? ScheduleResult.Working)?.schedule?.getStringIgnoreCase("SOURCE")
    if (source.equals("schedule", ignoreCase = true)) return null
    // 3 × 60 × 60 × 1000 = 10,800,000 ms, which is three hours.
    return 3 * 60L * 60L * 1000L
}

fun todayIsoDate(nowMs: Long = getCurrentTimeMillis()): String {
    return formatEpochDate(nowMs)
}

suspend fun todaysSchedule(api: ApiClient, people: String?, branch: String?): ScheduleResult {
    return scheduleState(api, people, branch, todayIsoDate())
}

fun tomorrowIsoDate(nowMs: Long = getCurrentTimeMillis()): String {
    // If today's date string cannot be advanced, the result falls back to today.
    return nextIsoDate(todayIsoDate(nowMs)) ?: todayIsoDate(nowMs)
}
