/*
 * Pairs a date key with that day's patrol report entries.
 */
package co.torleria.fe

data class PatrolDayReport(
    val dateKey: String,
    val entries: List<PatrolReportEntry>
)
