/*
 * Lets an approver decide on leave requests (ijin or sick) and see the signature of approved ones.
 * loadIjinApprovals fetches the list into the shared items, loading and error holders. process
 * sends one decision and, on success, reloads through the same function. The screen loads once on
 * entry. A waiting card offers approve, which first collects a signature as base64, or reject;
 * each is confirmed in a dialog and handed to approveIjinItem or rejectIjinItem.
 */
package co.torleria.fe.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A missing key or a JSON null gives an empty string. A nested object or array makes jsonPrimitive
 * throw, which the load's catch turns into an error.
 */
private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""

/**
 * Content that is not an integer, such as "3.5" or "abc", falls back to the default.
 */
private fun JsonObject.int(key: String, default: Int) = this[key]?.jsonPrimitive?.intOrNull ?: default

/** Loads the permission requests this approver sees: waiting ones (status 3) first. */
private suspend fun loadIjinApprovals(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    items: MutableState<List<IjinApprovalItem>>,
) {
    loading.value = true
    error.value = ""
    try {
        val r = apiClient.call("ijin_approval_list", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
        // On failure the message is shown, yet the list is still rebuilt from whatever data came
        // back.
        if (!r.success) error.value = r.message
        // Data that is not a JSON array yields an empty list.
        items.value = (r.data as? JsonArray).orEmpty().map { it.jsonObject }.map {
            IjinApprovalItem(
                it.str("REC_ID"), it.str("NAME"), it.str("PEOPLE_CODE"), parseDateValue(it["DATE"]), parseDateValue(it["END_DATE"]),
                it.int("ABSEN_TYPE", 1), it.str("REASON"), it.str("NOTE"), it.int("IS_PGS", 0), it.str("PGS_NAME"), it.int("STATUS", 3),
            )
        }.sortedBy { if (it.status == 3) 0 else 1 }
    } catch (e: Exception) {
        error.value = e.message ?: "Gagal memuat data persetujuan"
    } finally {
        loading.value = false
    }
}

/** Sends the approver's decision on one permission request (signed when approving), then reloads. */
internal suspend fun CoroutineScope.process(
    apiClient: ApiClient,
    peopleCode: String,
    processing: MutableState<Boolean>,
    error: MutableState<String>,
    appCode: String,
    loading: MutableState<Boolean>,
    items: MutableState<List<IjinApprovalItem>>,
    recId: String,
    action: String,
    b64: String? = null,
) {
    // processing stays raised for the whole call, including the reload, so the buttons stay
    // disabled until the new list is in.
    processing.value = true
    error.value = ""
    try {
        // Without a signature, the SIGNATURE field is sent as an empty string.
        val r = apiClient.call("ijin_process", mapOf(
            "REC_ID" to recId, "ACTION" to action, "SIGNATURE" to (b64 ?: ""), "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
        ))
        // The reload clears error again and replaces items, so the card then shows the status the
        // server now reports.
        if (r.success) loadIjinApprovals(apiClient, peopleCode, appCode, loading, error, items)
        else error.value = r.message.ifBlank { "Gagal memproses ijin" }
    } catch (e: Exception) {
        error.value = e.message ?: "Gagal memproses ijin"
    } finally {
        processing.value = false
    }
}

/** Permission approval: approve with a signature or reject; decided requests show the signature when opened. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IjinApprovalScreen(apiClient: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val processing = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val items = remember { mutableStateOf<List<IjinApprovalItem>>(emptyList()) }
    val approving = remember { mutableStateOf<IjinApprovalItem?>(null) }
    val rejecting = remember { mutableStateOf<IjinApprovalItem?>(null) }
    // The system back gesture leaves the screen the same way as the toolbar button.
    BackHandler(onBack = onBack)
    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) { loadIjinApprovals(apiClient, peopleCode, appCode, loading, error, items) }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Persetujuan Ijin") },
            navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsIjinApprovalScreen.backIcon) },
        )
        if (error.value.isNotBlank()) Text(error.value, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error)
        // The spinner shows while the list is loading or a decision is being processed.
        if (loading.value || processing.value) CircularProgressIndicator(Modifier.padding(12.dp))
        // The empty message waits for loading to end, so it does not flash before the first
        // result.
        if (!loading.value && items.value.isEmpty()) Text("Tidak ada pengajuan ijin", Modifier.padding(16.dp))
        LazyColumn(Modifier.fillMaxSize()) {
            // recId is the item key, and LazyColumn requires keys to be distinct within the list.
            items(items.value, key = { it.recId }) { item ->
                ijinApprovalCard(item, apiClient, !processing.value, { approving.value = item }, { rejecting.value = item })
            }
        }
    }
    approving.value?.let { item ->
        SignatureApprovalDialog("Setujui ijin ${item.name}?", onDismiss = { approving.value = null }) { b64 ->
            approving.value = null
            // approving is cleared before this launch, so the dialog closes and cannot be
            // confirmed twice.
            scope.launch { approveIjinItem(item, b64, apiClient, peopleCode, processing, error, appCode, loading, items) }
        }
    }
    rejecting.value?.let { item ->
        AlertDialog(
            onDismissRequest = { rejecting.value = null },
            title = { Text("Tolak ijin ${item.name}?") },
            confirmButton = {
                TextButton(onClick = {
                    rejecting.value = null
                    scope.launch { rejectIjinItem(item, apiClient, peopleCode, processing, error, appCode, loading, items) }
                }, content = ComposableSingletonsIjinApprovalScreen.rejectButtonLabel)
            },
            dismissButton = { TextButton(onClick = { rejecting.value = null }) { cancelDialogLabel() } },
        )
    }
}

@Composable
private fun ijinApprovalCard(item: IjinApprovalItem, apiClient: ApiClient, enabled: Boolean, onApprove: () -> Unit, onReject: () -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    // Tapping anywhere on the card toggles expanded, which only matters for approved requests.
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).clickable { expanded.value = !expanded.value }) {
        Column(Modifier.padding(12.dp)) {
            Text("${item.name} (${item.peopleCode})", style = MaterialTheme.typography.titleSmall)
            Text("${item.date} s/d ${item.endDate}")
            // ABSEN_TYPE 2 reads as sick; every other value reads as ijin.
            Text(if (item.absenType == 2) "Sakit: ${item.reason}" else "Ijin: ${item.reason}")
            if (item.isPgs == 1) Text("Pengganti: ${item.pgsName}")
            if (item.note.isNotBlank()) Text(item.note, style = MaterialTheme.typography.bodySmall)
            if (item.status == 3) {
                Row {
                    // enabled is false while any decision is processing.
                    TextButton(onClick = onApprove, enabled = enabled, content = ComposableSingletonsIjinApprovalScreen.approveButtonLabel)
                    TextButton(onClick = onReject, enabled = enabled, content = ComposableSingletonsIjinApprovalScreen.rejectButtonLabel)
                }
            } else {
                Text(leaveStatusText(item.status))
                // The signature is fetched only for status 1, and only while the card is expanded.
                if (expanded.value && item.status == 1) {
                    // produceState is keyed on recId and leaves composition when the card
                    // collapses, so each reopening fetches again. A failure or a null result shows
                    // no image.
                    val sig = produceState<ImageBitmap?>(null, item.recId) {
                        value = runCatching { fetchIjinBytes(apiClient, item)?.let { decodeCardImage(it) } }.getOrNull()
                    }.value
                    sig?.let { Image(it, "Tanda tangan", Modifier.height(60.dp)) }
                }
            }
        }
    }
}
