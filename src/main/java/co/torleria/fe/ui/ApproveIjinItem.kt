package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope

// Approves the leave request, sending the signature as base64.
suspend fun CoroutineScope.approveIjinItem(
    item: IjinApprovalItem,
    b64: String,
    apiClient: ApiClient,
    peopleCode: String,
    processing: MutableState<Boolean>,
    error: MutableState<String>,
    appCode: String,
    loading: MutableState<Boolean>,
    items: MutableState<List<IjinApprovalItem>>,
) = process(
    apiClient, peopleCode, processing, error, appCode, loading, items,
    item.recId, "approve", b64,
)
