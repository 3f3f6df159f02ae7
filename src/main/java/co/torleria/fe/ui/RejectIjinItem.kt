package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope

// Rejects the leave request; no signature is sent.
suspend fun CoroutineScope.rejectIjinItem(
    item: IjinApprovalItem,
    apiClient: ApiClient,
    peopleCode: String,
    processing: MutableState<Boolean>,
    error: MutableState<String>,
    appCode: String,
    loading: MutableState<Boolean>,
    items: MutableState<List<IjinApprovalItem>>,
) = process(
    apiClient, peopleCode, processing, error, appCode, loading, items,
    item.recId, "reject",
)
