/*
 * Holds one checklist item's description, schedule, checked state, time, jam map and its
 * photoBefore and photoAfter flags.
 */
package co.torleria.fe.ui

data class CheckListItem(
    val recId: String,
    val desc: String,
    val schedule: String,
    val checked: Boolean = false,
    val time: String = "",
    val jam: Map<Int, String> = emptyMap(),
    val photoBefore: Boolean = false,
    val photoAfter: Boolean = false,
)
