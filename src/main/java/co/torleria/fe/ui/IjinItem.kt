/*
 * Holds one leave request without the requester or status fields IjinApprovalItem has.
 */
package co.torleria.fe.ui

data class IjinItem(
    val recId: String,
    val date: String,
    val endDate: String,
    val reason: String,
    val note: String = "",
    val absenType: Int = 1,
    val isPgs: Int = 0,
    val pgsName: String = "",
)
