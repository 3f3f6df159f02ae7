package co.torleria.fe.ui

import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope

// Loads the signature image bytes for the given leave request.
suspend fun CoroutineScope.fetchIjinBytes(
    apiClient: ApiClient,
    item: IjinApprovalItem,
): ByteArray? = apiClient.fetchIjinSignature(item.recId)
