/*
 * Holds one leave request for approval; approveIjinItem and rejectIjinItem pass its recId to
 * process.
 */
package co.torleria.fe.ui

data class IjinApprovalItem(
    val recId: String,
    val name: String,
    val peopleCode: String,
    val date: String,
    val endDate: String,
    val absenType: Int = 1,
    val reason: String = "",
    val note: String = "",
    val isPgs: Int = 0,
    val pgsName: String = "",
    val status: Int = 3,
)
