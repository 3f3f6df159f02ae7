/*
 * Sorts PresenceReportEntry items by tanggal descending, comparing second against first.
 */
package co.torleria.fe.ui

internal class TanggalDescendingComparator : Comparator<PresenceReportEntry> {
    override fun compare(first: PresenceReportEntry, second: PresenceReportEntry): Int =
        compareValues(second.tanggal, first.tanggal)
}
