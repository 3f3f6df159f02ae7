/*
 * Loads the shift handovers waiting for one guard from the API and shows each one as a card in a
 * lazy list, with a photo viewer dialog and a success dialog layered above it. ShiftReceiveScreen
 * creates every state holder, hands them to the per-card content, and recomposes from whatever
 * those cards and the loading effect write into them. Incrementing the reload counter restarts the
 * loading effect, and the refresh button, the retry button and the success dialog all do this. The
 * helpers beside the screen read JSON fields as strings, turn confirmed tools back into JSON, lay
 * out label/value rows and share a viewed photo through a cache file.
 */
package co.torleria.fe.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import co.torleria.fe.api.ApiClient
import co.torleria.fe.shareFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

/**
 * A missing key or a JSON null both give an empty string. A value that is an object or an array
 * makes jsonPrimitive throw instead.
 */
private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""

/** The tools as the receiver confirms them: [{"TOOL_ID","TOOL_CONDITION","TOOL_NAME"}]. */
internal fun buildToolsJson(tools: List<ShiftTool>): String = JsonArray(tools.map {
    // Each tool becomes one object whose keys keep the order TOOL_ID, TOOL_CONDITION, TOOL_NAME,
    // and an empty list becomes "[]".
    JsonObject(mapOf("TOOL_ID" to JsonPrimitive(it.toolId), "TOOL_CONDITION" to JsonPrimitive(it.condition), "TOOL_NAME" to JsonPrimitive(it.name)))
}).toString()

/** A label and its value side by side, as the receive cards show them. */
@Composable
internal fun LabeledRow(
    label: String,
    value: String,
    labelStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    valueStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    labelColor: Color = Color.Unspecified,
    valueColor: Color = Color.Unspecified,
    valueWeight: FontWeight? = null,
) {
    Row(Modifier.fillMaxWidth()) {
        // The label has a fixed 110dp width, so values in stacked rows start at the same x. A
        // longer label wraps inside that width.
        Text(label, Modifier.width(110.dp), color = labelColor, style = labelStyle)
        // The value takes the rest of the row. A null weight leaves the weight from the style in
        // place.
        Text(value, color = valueColor, fontWeight = valueWeight, style = valueStyle)
    }
}

/** Shares a viewed photo with other apps; a failure is shown in saveMsg. */
internal fun sharePhoto(context: Context, saveMsg: MutableState<String?>, name: String, bytes: ByteArray?) {
    // With no bytes yet, the call does nothing and sets no message.
    if (bytes == null) return
    try {
        // The file goes into the app cache under the given name, so sharing the same photo again
        // overwrites the earlier copy.
        val file = File(context.cacheDir, name).apply { writeBytes(bytes) }
        shareFile(context, file, "Bagikan Foto", "image/jpeg")
    } catch (e: Exception) {
        // Any failure, whether writing the file or sharing it, is shown in the viewer. A fixed
        // text is used when the exception carries no message.
        saveMsg.value = e.message ?: "Gagal membagikan foto"
    }
}

/** Shift handover, receiving side: handovers waiting for this guard, their photos, and the receipt. */
@Composable
fun ShiftReceiveScreen(apiClient: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
    // Coroutines launched with this scope belong to the composition and are cancelled when the
    // screen leaves it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Loading starts as true, so the spinner shows and the empty-list text stays hidden before the
    // first fetch ends.
    val loading = remember { mutableStateOf(true) }
    // The counter's value is the key of the loading effect. Each increment cancels any load still
    // running and starts a new one.
    val reload = remember { mutableStateOf(0) }
    val items = remember { mutableStateOf<List<ShiftReceiveItem>>(emptyList()) }
    val notesMap = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val confirmingId = remember { mutableStateOf<String?>(null) }
    val peopleNameMap = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val locationNameMap = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val toolsMap = remember { mutableStateOf<Map<String, List<ShiftTool>>>(emptyMap()) }
    val photoBitmaps = remember { mutableStateOf<Map<String, ImageBitmap>>(emptyMap()) }
    // A non-null pair of record id and photo index opens the photo dialog, and setting it back to
    // null closes the dialog.
    val viewingPhoto = remember { mutableStateOf<Pair<String, Int>?>(null) }
    val viewingBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val photoBytesMap = remember { mutableStateOf<Map<String, ByteArray>>(emptyMap()) }
    val viewingBytes = remember { mutableStateOf<ByteArray?>(null) }
    val saveMsg = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val successMsg = remember { mutableStateOf<String?>(null) }
    // Back closes an open photo viewer first, and it leaves the screen only when no photo is open.
    BackHandler { if (viewingPhoto.value != null) viewingPhoto.value = null else onBack() }
    LaunchedEffect(reload.value) {
        loading.value = true
        // The old error is cleared at the start, so a message from an earlier load does not stay
        // on screen during a retry.
        error.value = null
        try {
            val r = apiClient.call("shift_change_pending", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
            // A failed response still goes on to parse its data. If data is not an array, the list
            // becomes empty and the message stays shown.
            if (!r.success) error.value = r.message
            // A null or non-array data value gives no rows. An element that is not an object
            // throws, and the catch below reports it.
            val rows = (r.data as? JsonArray).orEmpty().map { it.jsonObject }
            items.value = rows.map {
                // Only the exact string "1" counts as a clean post. A missing or non-integer
                // PHOTO_COUNT gives 0, and POST_COND_NEXT and RECEIVED_AT stay null when absent.
                ShiftReceiveItem(
                    it.str("REC_ID"), it.str("LOCATION_CODE"), it.str("IN_PERSON"), it.str("OUT_PERSON"), it.str("POST_CONDITION") == "1",
                    it.str("OTHERS_NOTE"), it.str("IMPORTANT_MATTER"), it.str("MESSAGE_TO_NEXT"), it["POST_COND_NEXT"]?.jsonPrimitive?.contentOrNull,
                    it["RECEIVED_AT"]?.jsonPrimitive?.contentOrNull, it.str("NOTES_FROM_NEXT"), it["PHOTO_COUNT"]?.jsonPrimitive?.intOrNull ?: 0,
                )
            }
            // Both maps are keyed by code and fall back to the code itself when the name is blank.
            // When two rows share a code, the later row wins.
            peopleNameMap.value = rows.associate { it.str("OUT_PERSON") to it.str("OUT_PERSON_NAME").ifBlank { it.str("OUT_PERSON") } }
            locationNameMap.value = rows.associate { it.str("LOCATION_CODE") to it.str("LOCATION_NAME").ifBlank { it.str("LOCATION_CODE") } }
            // TOOLS comes as the JSON text the sender's app sent, or as an array.
            toolsMap.value = rows.associate { row ->
                val t = row["TOOLS"]
                // An array is used as it is. Otherwise the field's text is parsed, and any failure
                // there, including str throwing on a non-primitive value, gives null and so no
                // tools.
                val arr = (t as? JsonArray) ?: runCatching { Json.parseToJsonElement(row.str("TOOLS")).jsonArray }.getOrNull()
                // Tools are grouped by REC_ID, and the last row wins for a repeated id.
                row.str("REC_ID") to arr.orEmpty().map { it.jsonObject }.map {
                    // A missing or non-integer TOOL_CONDITION becomes 0.
                    ShiftTool(it.str("TOOL_ID"), it.str("TOOL_NAME"), it["TOOL_CONDITION"]?.jsonPrimitive?.intOrNull ?: 0)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a restarted load ends quietly instead of showing as
            // an error.
            if (e is CancellationException) throw e
            error.value = e.message ?: "Gagal memuat data"
        } finally {
            // A cancelled run's finally block can run after the next run has already set loading
            // to true. The isActive check stops it from hiding that newer run's spinner.
            if (isActive) loading.value = false
        }
    }
    Column(Modifier.fillMaxSize()) {
        // Refresh only increments the counter, and the effect does the rest.
        leaveTopBar("Terima Shift", onBack) { TextButton(onClick = { reload.value += 1 }) { refreshButton() } }
        error.value?.let {
            Text(it, Modifier.padding(horizontal = 12.dp), color = MaterialTheme.colorScheme.error)
            // Retry clears the message at once and starts a new load.
            TextButton(onClick = { error.value = null; reload.value += 1 }) { retryButton() }
        }
        // The old items stay listed under the spinner during a reload.
        if (loading.value) CircularProgressIndicator(Modifier.padding(12.dp))
        val list = items.value
        // The empty text appears only after a load ends with no rows.
        if (!loading.value && list.isEmpty()) Text("Tidak ada serah terima shift yang menunggu", Modifier.padding(16.dp))
        LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed by recId, and LazyColumn throws when two items share a key. The
            // state of each card follows its record across reloads.
            items(
                count = list.size,
                key = { list[it].recId },
                contentType = ContentTypeAt(DefaultItemKey, list),
            ) { index ->
                ShiftReceiveItemContent(
                    list, notesMap, confirmingId, peopleNameMap, locationNameMap, toolsMap, scope, apiClient, peopleCode,
                    photoBitmaps, viewingPhoto, viewingBitmap, photoBytesMap, viewingBytes, saveMsg, error, successMsg,
                ).invoke(this, index)
            }
        }
    }
    // Dismissing the dialog and pressing its button both clear the message and refetch the pending
    // list.
    successMsg.value?.let { msg ->
        AlertDialog(
            onDismissRequest = { successMsg.value = null; reload.value += 1 },
            title = { successText() },
            text = { Text(msg) },
            confirmButton = { TextButton(onClick = { successMsg.value = null; reload.value += 1 }) { okButton() } },
        )
    }
    // The pair is taken apart into the record id and the index of the photo being viewed.
    viewingPhoto.value?.let { (recId, index) ->
        Dialog(onDismissRequest = { viewingPhoto.value = null }) {
            Column(Modifier.fillMaxWidth().background(Color.Black).padding(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { viewingPhoto.value = null }) { closeIcon() }
                    // Photos are numbered from one here, so index 0 is shown as "Foto 1".
                    Text("Foto ${index + 1}", Modifier.weight(1f), color = Color.White)
                    // The bytes are read during composition. Save and share stay disabled until
                    // they arrive and enable on a later recomposition.
                    val bytes = viewingBytes.value
                    IconButton(enabled = bytes != null, onClick = { bytes?.let { saveShiftPhoto(it, recId, index, saveMsg) } }) { downArrowText() }
                    // For example, record R7 at index 0 is shared as shift_R7_0.jpg.
                    IconButton(enabled = bytes != null, onClick = { sharePhoto(context, saveMsg, "shift_${recId}_$index.jpg", bytes) }) { upArrowText() }
                }
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The spinner shows until a bitmap is placed in viewingBitmap.
                    viewingBitmap.value?.let { Image(it, "Foto lampiran", Modifier.fillMaxWidth()) } ?: CircularProgressIndicator()
                }
                // Save and share results appear below the photo in white text.
                saveMsg.value?.let { Text(it, color = Color.White) }
            }
        }
    }
}
