/*
 * Rejects a single leave request by handing it to the shared process routine with the action
 * "reject" and the screen's state holders.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient

internal suspend fun rejectLeave(
    item: LeaveApprovalItem,
    apiClient: ApiClient,
    peopleCode: String,
    processing: MutableState<Boolean>,
    error: MutableState<String>,
    appCode: String,
    loading: MutableState<Boolean>,
    filterStatus: Int?,
    items: MutableState<List<LeaveApprovalItem>>,
    history: MutableState<List<LeaveApprovalItem>>
) {
    // Only item.leaveNo identifies the request, and no b64 argument follows, unlike in
    // approveLeave.
    process(apiClient, peopleCode, processing, error, appCode, loading, filterStatus, items, history, item.leaveNo, "reject")
}
