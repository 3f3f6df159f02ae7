/*
 * Click handler that starts confirmShiftReceive in the given scope and returns at once; progress
 * and results reach the UI only through the passed state holders.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun onConfirmClick(
    scope: CoroutineScope,
    item: ShiftReceiveItem,
    apiClient: ApiClient,
    peopleCode: String,
    notes: String,
    tools: List<ShiftTool>,
    confirmingId: MutableState<String?>,
    error: MutableState<String?>,
    successMsg: MutableState<String?>,
) {
    // Cancelling scope also cancels the request.
    scope.launch {
        confirmShiftReceive(
            item, apiClient, peopleCode, notes, tools,
            confirmingId, error, successMsg,
        )
    }
}
