/*
 * Groups checklist areas under a period string, together with a day count.
 */
package co.torleria.fe.ui

data class CheckListReport(
    val period: String,
    val days: Int,
    val areas: List<CheckListArea>,
)
