/*
 * Turns loosely keyed JSON arrays into patrol report entries and customer locations, then groups
 * entries by calendar day with Indonesian month labels for display. Rows are parsed one by one;
 * bad rows are dropped instead of failing the whole array. Patrol sessions are stored as JSON in
 * preferences under a key built from the person code, so save and load must use the same code.
 */
package co.torleria.fe

import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Shifts the timestamp by the entry's UTC offset relative to 7 hours, with null counting as 7; for
 * example, an offset of 8 adds 3,600,000 ms.
 */
fun PatrolReportEntry.adjustedEpochMs(): Long {
    val offsetH    = (utcOffset ?: 7) - 7
    val offsetDiff = offsetH * 3600 * 1000L
    return epochMs + offsetDiff
}

/**
 * Groups appear in the order their day first occurs in the input, and each group's entries are
 * sorted newest first.
 */
fun groupPatrolReportByDay(entries: List<PatrolReportEntry>): List<PatrolDayGroup> =
    entries.groupBy { formatEpochDate(it.epochMs) }
        .map { (k, v) -> PatrolDayGroup(k, formatDayLabel(k), v.sortedByDescending { it.epochMs }) }

fun parsePatrolReport(data: JsonElement): List<PatrolReportEntry> {
    if (data.jsonArray.isEmpty()) return emptyList()
    return data.jsonArray.mapNotNull { row ->
        val obj     = row.jsonObject
        // EPOCH_MS is tried first, then a numeric REC_ID. A row with neither is dropped, as is one
        // where the lookup throws, such as when the value is not a primitive.
        val epochMs = runCatching {
            obj["EPOCH_MS"]?.jsonPrimitive?.content?.toLongOrNull()
                ?: obj["REC_ID"]?.jsonPrimitive?.content?.toLongOrNull()
        }.getOrNull() ?: return@mapNotNull null
        // Values with more than 13 digits are divided by 1000, so 1,700,000,000,000,000 becomes
        // 1,700,000,000,000.
        val ms = if (epochMs > 9_999_999_999_999L) epochMs / 1000 else epochMs

        // Returns the first non-blank value among the keys in order, or an empty string, never
        // null.
        fun str(vararg keys: String) = keys.firstNotNullOfOrNull { k ->
            obj[k]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
        } ?: ""

        val recId      = obj["REC_ID"]?.jsonPrimitive?.contentOrNull ?: ""
        val locCode    = str("LOC_CODE", "LOC_ID", "POINT_CODE", "PT_CODE", "PT_LOC_ID",
            "LOC_CODE_DUTY", "CODE", "POINT_ID")
        val locName    = obj["LOC_NAME"]?.jsonPrimitive?.contentOrNull ?: ""
        val workLocName = obj["WORK_LOC_NAME"]?.jsonPrimitive?.contentOrNull ?: ""
        val customer   = obj["CUSTOMER"]?.jsonPrimitive?.contentOrNull ?: ""
        val notes      = obj["NOTES"]?.jsonPrimitive?.contentOrNull ?: ""
        val status     = obj["CHECK_STATUS"]?.jsonPrimitive?.intOrNull ?: 0
        val distance   = obj["DISTANCE"]?.jsonPrimitive?.intOrNull?.toLong() ?: 0L
        val appCode    = obj["APP_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
        val peopleName = str("PEOPLE_NAME", "PEOPLE_NAME_DUTY", "DANRU_NAME", "NAME", "people_name")
        val personCode = obj["PERSON_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
        // Try MODE first, then ABSEN_CODE and other variants; fall back to numeric MODE / ABSEN_CODE
        val absenCode: String = run {
            // Because str returns an empty string rather than null, the numeric fallbacks below
            // run only when every listed key is missing or blank.
            val alt = str("MODE","ABSEN_CODE", "KODE_ABSEN", "KODE", "PRESENCE_CODE", "TYPE")
            if (!alt.isNullOrBlank()) alt
            else obj["MODE"]?.jsonPrimitive?.intOrNull?.toString()
                ?: obj["ABSEN_CODE"]?.jsonPrimitive?.intOrNull?.toString()
                ?: ""
        }
        // The result stays null when no variant holds an integer, which adjustedEpochMs treats as
        // no shift.
        val utcOffset  = obj["UTC_OFFSET"]?.jsonPrimitive?.intOrNull
            ?: obj["utc_offset"]?.jsonPrimitive?.intOrNull
            ?: obj["UTC_OFFSET"]?.jsonPrimitive?.contentOrNull?.toIntOrNull()
            ?: obj["OFFSET"]?.jsonPrimitive?.intOrNull

        PatrolReportEntry(recId, ms, locCode, locName, workLocName, customer, notes,
            status, distance, appCode, peopleName, personCode, absenCode, utcOffset)
    }
}

fun parseCustomerLocations(data: JsonElement): List<CustomerLocation> {
    if (data.jsonArray.isEmpty()) return emptyList()
    return data.jsonArray.mapNotNull { row ->
        val obj     = row.jsonObject
        val code     = obj["LOC_CODE"]?.jsonPrimitive?.contentOrNull
            ?: obj["CODE"]?.jsonPrimitive?.contentOrNull
            ?: ""
        val name     = obj["LOC_NAME"]?.jsonPrimitive?.contentOrNull
            ?: obj["NAME"]?.jsonPrimitive?.contentOrNull
            ?: ""
        val customer = obj["CUSTOMER"]?.jsonPrimitive?.contentOrNull ?: ""
        // A row is kept if either the code or the name is non-blank; customer may be empty.
        if (code.isBlank() && name.isBlank()) null else CustomerLocation(code, name, customer)
    }
}

fun savePatrolSession(session: PatrolSession) {
    val encoded = patrolJson.encodeToString(PatrolSession.serializer(), session)
    writePrefs("${KEY_PREFIX}${session.peopleCode}", encoded)
}

fun loadPatrolSession(peopleCode: String): PatrolSession? {
    // Returns null both when nothing is stored and when the stored text does not decode as a
    // session.
    val str = readPrefs("${KEY_PREFIX}$peopleCode") ?: return null
    return runCatching { patrolJson.decodeFromString(PatrolSession.serializer(), str) }.getOrNull()
}

fun clearPatrolSession(peopleCode: String) =
    writePrefs("${KEY_PREFIX}${peopleCode}", "\u0019")

/**
 * Expects a year-month-day key split by hyphens. Month 3 and day 5 give "05 Maret" followed by the
 * year; any other shape or a month outside 1 to 12 returns the key unchanged.
 */
fun formatDayLabel(dateKey: String): String {
    val parts  = dateKey.split("-")
    if (parts.size != 3) return dateKey
    val year   = parts[0]
    val month  = parts[1].toIntOrNull() ?: return dateKey
    val day    = parts[2].toIntOrNull() ?: return dateKey
    val monthName = MONTH_NAMES.getOrNull(month - 1) ?: return dateKey
    return "${day.toString().padStart(2,'0')} $monthName $year"
}

/**
 * Unknown keys are ignored, so stored JSON with extra fields still decodes.
 */
private val patrolJson = Json { ignoreUnknownKeys = true }
private const val KEY_PREFIX = "patrol_session_"
private val MONTH_NAMES = listOf("Januari","Februari","Maret","April","Mei","Juni",
    "Juli","Agustus","September","Oktober","November","Desember")
