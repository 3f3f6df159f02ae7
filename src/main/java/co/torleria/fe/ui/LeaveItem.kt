/*
 * Holds a leave entry's number, dates, duration and status; the status description and changer
 * fields default to empty.
 */
package co.torleria.fe.ui

data class LeaveItem(
    val leaveNo: Int,
    val date: String,
    val endDate: String,
    val duration: Int,
    val status: Int,
    val statusDesc: String = "",
    val changerName: String = "",
    val changerPhone: String = ""
)
