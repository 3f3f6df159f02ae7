/*
 * Holds one day's date key, display label and entries, as built by groupPatrolReportByDay.
 */
package co.torleria.fe

data class PatrolDayGroup(
    val dateKey: String,
    val label: String,
    val entries: List<PatrolReportEntry>
)
