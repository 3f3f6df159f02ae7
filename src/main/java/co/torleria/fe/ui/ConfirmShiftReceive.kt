/*
 * Sends one shift handover confirmation to the server and reports the outcome through shared
 * Compose state: confirmingId marks the item in flight, and either error or successMsg gets the
 * result.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun confirmShiftReceive(
    item: ShiftReceiveItem,
    apiClient: ApiClient,
    peopleCode: String,
    notes: String,
    tools: List<ShiftTool>,
    confirmingId: MutableState<String?>,
    error: MutableState<String?>,
    successMsg: MutableState<String?>,
) {
    // Reset in finally, so the marker lasts only for this request, whatever its outcome.
    confirmingId.value = item.recId
    error.value = null
    try {
        val resp = apiClient.confirmShiftChangeReceived(
            item.recId,
            peopleCode,
            if (item.postCondition) 1 else 0,
            notes.trim(),
            buildToolsJson(tools),
        )
        if (resp.success) {
            // A blank server message falls back to the default success text.
            successMsg.value = if (resp.message.isBlank()) "Serah terima shift berhasil dikonfirmasi" else resp.message
        } else {
            error.value = resp.message
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not shown as an error.
        throw e
    } catch (e: Exception) {
        error.value = e.message
    } finally {
        confirmingId.value = null
    }
}
