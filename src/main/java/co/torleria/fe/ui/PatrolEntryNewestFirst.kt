package co.torleria.fe.ui

import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.adjustedEpochMs

// Orders patrol entries by adjusted timestamp, newest first.
internal class PatrolEntryNewestFirst : Comparator<PatrolReportEntry> {
    /**
     * Comparing b to a instead of a to b reverses the order, so larger timestamps sort first.
     */
    override fun compare(a: PatrolReportEntry, b: PatrolReportEntry) =
        b.adjustedEpochMs().compareTo(a.adjustedEpochMs())
}
