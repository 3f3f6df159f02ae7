package co.torleria.fe

/** A calendar date (month 1..12); toString gives "yyyy-MM-dd", the form DateHelper.parse reads. */
data class SimpleDate(val year: Int, val month: Int, val day: Int) {
    fun plusDays(days: Int): SimpleDate {
        val (y, m, d) = LeaveDateUtilKt.civilFromDays(LeaveDateUtilKt.daysFromCivil(year, month, day) + days)
        return SimpleDate(y, m, d)
    }

    override fun toString(): String =
        "$year-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"
}
