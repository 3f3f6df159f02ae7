/*
 * Fetches signature bytes for a leave approval by its record id, or null.
 */
package co.torleria.fe.ui

import co.torleria.fe.api.ApiClient

internal suspend fun fetchLeaveSignatureBytes(
    apiClient: ApiClient,
    item: LeaveApprovalItem
): ByteArray? = apiClient.fetchLeaveSignature(item.recId)
