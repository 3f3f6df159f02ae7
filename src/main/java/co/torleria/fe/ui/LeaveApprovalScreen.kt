/*
 * Lists leave requests for an approver and sends approve or reject decisions. loadLeaveApprovals
 * fetches one list and splits it into waiting requests (status 3) and history, writing into states
 * owned by LeaveApprovalScreen; the screen passes its loading, error, items and history states
 * down to every suspend call. The approve path opens SignatureApprovalDialog and the reject path a
 * confirm dialog, and both hand the screen's states to approveLeave or rejectLeave. process
 * reloads the lists after a successful decision. fetchLeaveCounts stands apart and feeds the
 * dashboard badges.
 */
package co.torleria.fe.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import co.torleria.fe.LeaveDateUtilKt.parseDateValue
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A missing key or a JSON null reads as ""; a nested object or array under the key throws.
 */
private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""

/**
 * A missing, null or non-integer value reads as 0.
 */
private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull ?: 0

/** The dashboard badges: leave requests waiting for this approver, and the user's newly decided leaves. */
suspend fun fetchLeaveCounts(apiClient: ApiClient, peopleCode: String, appCode: String): Pair<Int, Int> {
    // Success is not checked: any answer whose data is not a JSON object, including a failed one,
    // gives 0 to 0, and exceptions from the call reach the caller. The first number is
    // APPROVAL_COUNT and the second LEAVE_APPROVED_COUNT.
    val r = apiClient.call("leave_counts", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
    val o = r.data as? JsonObject ?: return 0 to 0
    return o.int("APPROVAL_COUNT") to o.int("LEAVE_APPROVED_COUNT")
}

/** Waiting requests go to items; decided ones (status 1 or 2, or only filterStatus when set) to history. */
private suspend fun loadLeaveApprovals(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    filterStatus: Int?,
    items: MutableState<List<LeaveApprovalItem>>,
    history: MutableState<List<LeaveApprovalItem>>,
) {
    loading.value = true
    error.value = ""
    try {
        val r = apiClient.call("leave_approval_list", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
        // A failed answer still falls through to parsing. Data that is not an array reads as
        // empty, so both lists are cleared while the message is shown.
        if (!r.success) error.value = r.message
        val all = (r.data as? JsonArray).orEmpty().map { it.jsonObject }.map {
            LeaveApprovalItem(
                it.int("LEAVE_NO"), it.str("REC_ID"), it.str("NAME"), it.str("PEOPLE_CODE"), parseDateValue(it["DATE"]),
                parseDateValue(it["END_DATE"]), it.int("DURATION"), it.int("STATUS"), it.str("STATUS_DESC"),
                it.str("CHANGER_NAME"), it.str("CHANGER_PHONE"),
            )
        }
        // Status 3 means waiting. History takes every other status, not only 1 and 2, narrowed to
        // filterStatus when set. For example, statuses 3, 1 and 2 with filterStatus 2 give items
        // [3] and history [2].
        items.value = all.filter { it.status == 3 }
        history.value = all.filter { it.status != 3 && (filterStatus == null || it.status == filterStatus) }
    } catch (e: Exception) {
        // On an exception, both lists keep their previous contents.
        error.value = e.message ?: "Gagal memuat data persetujuan"
    } finally {
        // Runs on success, on failure and on an exception alike.
        loading.value = false
    }
}

/** Sends the approver's decision on one leave (with the signature when approving), then reloads both lists. */
internal suspend fun process(
    apiClient: ApiClient,
    peopleCode: String,
    processing: MutableState<Boolean>,
    error: MutableState<String>,
    appCode: String,
    loading: MutableState<Boolean>,
    filterStatus: Int?,
    items: MutableState<List<LeaveApprovalItem>>,
    history: MutableState<List<LeaveApprovalItem>>,
    leaveNo: Int,
    action: String,
    b64: String? = null,
) {
    // Sets processing rather than loading. The reload below toggles loading separately, so the
    // spinner shows throughout.
    processing.value = true
    error.value = ""
    try {
        // LEAVE_NO is sent as text, and SIGNATURE is sent as "" when no signature is given.
        val r = apiClient.call("leave_process", mapOf(
            "LEAVE_NO" to "$leaveNo", "ACTION" to action, "SIGNATURE" to (b64 ?: ""), "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
        ))
        // The reload clears error again and can set its own message. After a failed decision the
        // lists are not reloaded.
        if (r.success) loadLeaveApprovals(apiClient, peopleCode, appCode, loading, error, filterStatus, items, history)
        else error.value = r.message.ifBlank { "Gagal memproses cuti" }
    } catch (e: Exception) {
        error.value = e.message ?: "Gagal memproses cuti"
    } finally {
        processing.value = false
    }
}

/** Leave approval: waiting requests with approve (signed) and reject, and the decided ones with their signature. */
@Composable
fun LeaveApprovalScreen(apiClient: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val processing = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    // null means every decided status; 1 and 2 come from the chips below.
    val filterStatus = remember { mutableStateOf<Int?>(null) }
    val items = remember { mutableStateOf<List<LeaveApprovalItem>>(emptyList()) }
    val history = remember { mutableStateOf<List<LeaveApprovalItem>>(emptyList()) }
    // A non-null value opens the matching dialog for that item, and setting it back to null closes
    // the dialog.
    val approving = remember { mutableStateOf<LeaveApprovalItem?>(null) }
    val rejecting = remember { mutableStateOf<LeaveApprovalItem?>(null) }
    BackHandler(onBack = onBack)
    // Every chip change fetches the whole list again; the filter itself is applied on the client
    // in loadLeaveApprovals.
    LaunchedEffect(filterStatus.value) {
        loadLeaveApprovals(apiClient, peopleCode, appCode, loading, error, filterStatus.value, items, history)
    }
    Column(Modifier.fillMaxSize()) {
        leaveTopBar("Persetujuan Cuti", onBack)
        if (error.value.isNotBlank()) Text(error.value, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error)
        if (loading.value || processing.value) CircularProgressIndicator(Modifier.padding(12.dp))
        LazyColumn(Modifier.fillMaxSize()) {
            item { Text("Menunggu Persetujuan (${items.value.size})", Modifier.padding(12.dp), style = MaterialTheme.typography.titleSmall) }
            // The w and h prefixes keep waiting and history keys apart, since a LazyColumn key
            // must be unique across both sections.
            items(items.value, key = { "w${it.leaveNo}" }) { item ->
                leaveApprovalCard(item, apiClient, !processing.value, { approving.value = item }, { rejecting.value = item })
            }
            item {
                Row(Modifier.padding(horizontal = 12.dp)) {
                    listOf(null to "Semua", 1 to "Disetujui", 2 to "Ditolak").forEach { (s, label) ->
                        FilterChip(filterStatus.value == s, { filterStatus.value = s }, { Text(label) }, Modifier.padding(end = 6.dp))
                    }
                }
            }
            // History cards are disabled and get no-op callbacks. Their buttons would appear only
            // for status 3, which history never holds.
            items(history.value, key = { "h${it.leaveNo}" }) { item -> leaveApprovalCard(item, apiClient, false, {}, {}) }
        }
    }
    // Clears approving first so the dialog closes before the request starts. filterStatus is read
    // when the coroutine is launched, so the reload keeps the current chip.
    approving.value?.let { item ->
        SignatureApprovalDialog("Setujui cuti ${item.name}?", onDismiss = { approving.value = null }) { b64 ->
            approving.value = null
            scope.launch {
                approveLeave(item, b64, apiClient, peopleCode, processing, error, appCode, loading, filterStatus.value, items, history)
            }
        }
    }
    rejecting.value?.let { item ->
        AlertDialog(
            onDismissRequest = { rejecting.value = null },
            title = { Text("Tolak cuti ${item.name}?") },
            confirmButton = {
                TextButton(onClick = {
                    rejecting.value = null
                    scope.launch {
                        // Same order as approval: the dialog closes first, then the rejection runs
                        // with no signature argument.
                        rejectLeave(item, apiClient, peopleCode, processing, error, appCode, loading, filterStatus.value, items, history)
                    }
                }) { ComposableSingletonsIjinApprovalScreen.rejectButtonLabel(this) }
            },
            dismissButton = { TextButton(onClick = { rejecting.value = null }) { cancelDialogLabel() } },
        )
    }
}

/**
 * Shows one request. Waiting requests (status 3) get approve and reject buttons, and approved ones
 * (status 1) with a recId show the signature image fetched for that recId.
 */
@Composable
private fun leaveApprovalCard(item: LeaveApprovalItem, apiClient: ApiClient, enabled: Boolean, onApprove: () -> Unit, onReject: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Column(Modifier.padding(12.dp)) {
            Text("${item.name} (${item.peopleCode})", style = MaterialTheme.typography.titleSmall)
            Text("${item.date} s/d ${item.endDate} (${item.duration} hari)")
            // Falls back to leaveStatusText when the server sent no description.
            Text(item.statusDesc.ifBlank { leaveStatusText(item.status) })
            // trim drops the trailing space when the phone is blank.
            if (item.changerName.isNotBlank()) Text("Pengganti: ${item.changerName} ${item.changerPhone}".trim())
            if (item.status == 3) {
                Row {
                    TextButton(onClick = onApprove, enabled = enabled) { ComposableSingletonsIjinApprovalScreen.approveButtonLabel(this) }
                    TextButton(onClick = onReject, enabled = enabled) { ComposableSingletonsIjinApprovalScreen.rejectButtonLabel(this) }
                }
            } else if (item.status == 1 && item.recId.isNotBlank()) {
                // Keyed on recId, so the image is fetched again whenever the card is composed
                // anew, for example after scrolling back into view. Any failure or null result
                // leaves no image.
                val sig = produceState<ImageBitmap?>(null, item.recId) {
                    value = runCatching { fetchLeaveSignatureBytes(apiClient, item)?.let { decodeLeaveImage(it) } }.getOrNull()
                }.value
                sig?.let { Image(it, "Tanda tangan", Modifier.height(60.dp)) }
            }
        }
    }
}

/** The approver signs on the pad; the approve button is enabled once a signature is drawn. */
@Composable
internal fun SignatureApprovalDialog(title: String, onDismiss: () -> Unit, onApprove: (String) -> Unit) {
    // Holds the pad's Base64 only while the pad reports a drawing, so clearing the pad disables
    // the approve button again. Dismissing leaves the decision to onDismiss.
    val signature = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { SignaturePad { has, b64 -> signature.value = if (has) b64 else null } },
        confirmButton = {
            TextButton(enabled = signature.value != null, onClick = { signature.value?.let(onApprove) }) {
                ComposableSingletonsIjinApprovalScreen.approveButtonLabel(this)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { cancelDialogLabel() } },
    )
}
