/*
 * Holds one checklist area's identifying fields and the checklist items listed under it.
 */
package co.torleria.fe.ui

data class CheckListArea(
    val recId: String,
    val areaCode: String,
    val areaName: String,
    val clsCust: String,
    val clsLoc: String,
    val clsDesc: String,
    val items: List<CheckListItem> = emptyList(),
)
