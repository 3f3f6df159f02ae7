/*
 * Immutable value holder for one leave approval row, where recId, statusDesc and the changer
 * fields default to empty strings.
 */
package co.torleria.fe.ui

data class LeaveApprovalItem(
    val leaveNo: Int,
    val recId: String = "",
    val name: String,
    val peopleCode: String,
    val date: String,
    val endDate: String,
    val duration: Int,
    val status: Int,
    val statusDesc: String = "",
    val changerName: String = "",
    val changerPhone: String = "",
)
