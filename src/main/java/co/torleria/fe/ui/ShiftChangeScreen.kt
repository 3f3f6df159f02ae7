/*
 * Builds the sending side of a shift handover, together with the helpers it needs. On entry the
 * screen fetches the candidate receivers, then the post's tool list and location code. The user
 * picks a receiver, marks the post and each tool, writes notes and adds photos from the camera or
 * the gallery. Sending checks the receiver, asks for confirmation and then runs a SubmitShiftTask
 * built from the same state holders the screen uses. uploadShiftPhotos sends the photos of a saved
 * recId one by one and returns the failures, and resetForm empties the form through the shared
 * MutableState holders.
 */
package co.torleria.fe.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.io.encoding.Base64

/**
 * A missing key or a JSON null gives an empty string; a key that holds an object or an array makes
 * jsonPrimitive throw.
 */
private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""

/** Clears the handover form: no receiver, notes or photos, the post clean and every tool back to Baik (0). */
internal fun resetForm(
    inPerson: MutableState<String>,
    inPersonDisplay: MutableState<String>,
    othersNote: MutableState<String>,
    importantMatter: MutableState<String>,
    messageToNext: MutableState<String>,
    photos: MutableState<List<ShiftPhoto>>,
    postConditionClean: MutableState<Boolean>,
    tools: MutableState<List<LocationTool>>,
    toolStatus: MutableState<Map<String, Int>>,
    pendingRecId: MutableState<String?>,
) {
    inPerson.value = ""
    inPersonDisplay.value = ""
    othersNote.value = ""
    importantMatter.value = ""
    messageToNext.value = ""
    photos.value = emptyList()
    postConditionClean.value = true
    // The map is rebuilt from tools rather than cleared, so every loaded tool again has an entry
    // at 0. The screen's photo counter is not part of this reset, so later photos keep counting
    // up.
    toolStatus.value = tools.value.associate { it.id to 0 }
    pendingRecId.value = null
}

/** Uploads each photo of the saved handover recId; gives back the photos that failed. */
internal suspend fun uploadShiftPhotos(
    apiClient: ApiClient,
    recId: String,
    photos: List<ShiftPhoto>,
    peopleCode: String,
    appCode: String,
    onStatus: (String) -> Unit,
): List<ShiftPhoto> = photos.filterIndexed { i, photo ->
    onStatus("Mengunggah foto ${i + 1} dari ${photos.size}...")
    // Any exception from the call becomes null here and counts as a failure, so one bad upload
    // does not stop the rest.
    val r = runCatching {
        // INDEX is the photo's own index, not its position in the list. If photos were added as 0,
        // 1 and 2 and the second was removed, the uploads carry INDEX 0 and 2, while onStatus
        // reports 1 of 2 and then 2 of 2.
        apiClient.call("shift_change_photo_upload", mapOf(
            "REC_ID" to recId, "INDEX" to "${photo.index}", "PHOTO" to Base64.encode(photo.bytes), "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
        ))
    }.getOrNull()
    // filterIndexed keeps the photos whose call threw or came back without success, so an empty
    // result means all of them went up.
    r?.success != true
}

/** Shift handover, sending side: the next guard, the post's condition, tools, notes and photos. */
@Composable
fun ShiftChangeScreen(apiClient: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val success = remember { mutableStateOf<String?>(null) }
    val pendingRecId = remember { mutableStateOf<String?>(null) }
    val photos = remember { mutableStateOf<List<ShiftPhoto>>(emptyList()) }
    val inPerson = remember { mutableStateOf("") }
    val inPersonDisplay = remember { mutableStateOf("") }
    val othersNote = remember { mutableStateOf("") }
    val importantMatter = remember { mutableStateOf("") }
    val messageToNext = remember { mutableStateOf("") }
    val postConditionClean = remember { mutableStateOf(true) }
    val tools = remember { mutableStateOf<List<LocationTool>>(emptyList()) }
    val toolStatus = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    val uploadStatus = remember { mutableStateOf<String?>(null) }
    val locationCode = remember { mutableStateOf<String?>(null) }
    val candidates = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val loadKey = remember { mutableStateOf(0) }
    val photoMenu = remember { mutableStateOf(false) }
    val confirming = remember { mutableStateOf(false) }
    // Counts every photo ever added on this screen and never goes down, so removing a photo leaves
    // a gap instead of reusing its index.
    val nextIndex = remember { mutableStateOf(0) }
    fun addPhoto(bytes: ByteArray) {
        // decodeImage supplies the thumbnail; when the bitmap is null, only the grey box below is
        // shown.
        photos.value = photos.value + ShiftPhoto(bytes, decodeImage(bytes), nextIndex.value)
        nextIndex.value += 1
    }
    // A null result, such as a cancel or a failed capture, adds nothing.
    val camera = rememberCameraCapture { bytes: ByteArray? -> if (bytes != null) addPhoto(bytes) }
    val gallery = rememberReportPhotoPicker { bytes: ByteArray? -> if (bytes != null) addPhoto(bytes) }
    // Keyed on locationCode, so the task is rebuilt once the tools call fills that value in. The
    // other arguments are the screen's remembered MutableState holders, which stay the same
    // objects across recompositions.
    val submit = remember(locationCode.value) {
        SubmitShiftTask(
            apiClient, peopleCode, appCode, locationCode.value, saving, error, success, pendingRecId, photos, inPerson, inPersonDisplay,
            othersNote, importantMatter, messageToNext, postConditionClean, tools, toolStatus, uploadStatus,
        )
    }
    BackHandler(onBack = onBack)
    // Runs on entry and again each time the retry button bumps loadKey.
    LaunchedEffect(loadKey.value) {
        loadError.value = null
        try {
            val c = apiClient.call("shift_candidates", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
            // Each candidate becomes a (code, name) pair, and a row that lacks either field gets
            // an empty string for it.
            candidates.value = (c.data as? JsonArray).orEmpty().map { it.jsonObject }.map { it.str("PEOPLE_CODE") to it.str("NAME") }
            // Runs only after the candidates call returns; an exception there skips this call and
            // goes to the catch.
            val t = apiClient.call("shift_tools", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
            val o = t.data as? JsonObject
            // Filled from the tools response even when that response reports failure, as long as
            // its data is an object.
            locationCode.value = o?.str("LOCATION_CODE")
            tools.value = o?.get("TOOLS")?.jsonArray.orEmpty().map { it.jsonObject }.map {
                LocationTool(it.str("TOOL_ID"), it.str("TOOL_NAME"), it["QTY"]?.jsonPrimitive?.intOrNull)
            }
            // Every tool starts at 0 (Baik), the same state that resetForm returns to.
            toolStatus.value = tools.value.associate { it.id to 0 }
            // When both calls fail, the candidates message is shown; a blank message falls back to
            // the generic text.
            if (!c.success || !t.success) loadError.value = (if (c.success) t.message else c.message).ifBlank { "Gagal memuat data" }
        } catch (e: Exception) {
            // An exception without a message also shows the generic text.
            loadError.value = e.message ?: "Gagal memuat data"
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        leaveTopBar("Serah Terima Shift", onBack)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            loadError.value?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
                TextButton(onClick = { loadKey.value += 1 }) { retryButtonLabel() }
            }
            OutlinedTextField(inPersonDisplay.value, {
                inPersonDisplay.value = it
                // Typing by hand stores the trimmed text as the receiver code itself, so free text
                // passes the blank check when sending.
                inPerson.value = it.trim()
            }, Modifier.fillMaxWidth(), label = { receiverFieldLabel() }, singleLine = true)
            val query = inPersonDisplay.value.trim()
            // Suggestions are hidden once the field holds exactly the "name (code)" of a
            // candidate, which is what tapping a suggestion writes. With ("P01", "Budi"), typing
            // "bud" lists "Budi (P01)"; tapping it sets inPerson to P01 and the display to "Budi
            // (P01)", and the list disappears.
            if (query.isNotEmpty() && candidates.value.none { "${it.second} (${it.first})" == query }) {
                // Matches on code or name without regard to case, capped at five entries.
                val matches = candidates.value.filter { it.first.contains(query, true) || it.second.contains(query, true) }.take(5)
                if (matches.isEmpty()) noCandidateLabel()
                matches.forEach { (code, name) ->
                    Text("$name ($code)", Modifier.fillMaxWidth().clickable {
                        inPerson.value = code
                        inPersonDisplay.value = "$name ($code)"
                    }.padding(8.dp))
                }
            } else emptyPlaceholder()
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Kondisi pos bersih", Modifier.weight(1f))
                Switch(checked = postConditionClean.value, onCheckedChange = { postConditionClean.value = it })
            }
            tools.value.forEach { tool ->
                Text(tool.displayName)
                Row {
                    // The status codes are 0 Baik, 1 Rusak and 2 Kurang, and a tool missing from
                    // the map shows no chip selected. Adding the pair to the map replaces that
                    // tool's earlier status.
                    listOf(0 to "Baik", 1 to "Rusak", 2 to "Kurang").forEach { (s, label) ->
                        FilterChip(toolStatus.value[tool.id] == s, { toolStatus.value = toolStatus.value + (tool.id to s) }, { Text(label) }, Modifier.padding(end = 6.dp))
                    }
                }
            }
            OutlinedTextField(importantMatter.value, { importantMatter.value = it }, Modifier.fillMaxWidth(), label = { importantLabel() })
            OutlinedTextField(othersNote.value, { othersNote.value = it }, Modifier.fillMaxWidth(), label = { otherNotesLabel() })
            OutlinedTextField(messageToNext.value, { messageToNext.value = it }, Modifier.fillMaxWidth(), label = { nextShiftMessageLabel() })
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                photos.value.forEach { photo ->
                    Box(Modifier.padding(end = 8.dp).size(72.dp).background(Color(0xFFE0E0E0))) {
                        photo.bitmap?.let { Image(it, "Foto", Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                        Box(Modifier.align(Alignment.TopEnd).background(Color(0x99000000)).clickable {
                            // Removes the tapped photo; the other photos keep their indexes.
                            photos.value = photos.value - photo
                        }.padding(2.dp)) { removePhotoIcon() }
                    }
                }
            }
            Box {
                OutlinedButton(onClick = { photoMenu.value = true }) { addPhotoLabel() }
                DropdownMenu(expanded = photoMenu.value, onDismissRequest = { photoMenu.value = false }) {
                    // The menu is closed before the picker opens.
                    DropdownMenuItem(text = { Row { cameraOption() } }, onClick = { photoMenu.value = false; camera() })
                    DropdownMenuItem(text = { Row { galleryOption() } }, onClick = { photoMenu.value = false; gallery() })
                }
            }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            uploadStatus.value?.let { Text(it) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Void resets the form and clears the error; it does not leave the screen.
                OutlinedButton(onClick = {
                    resetForm(inPerson, inPersonDisplay, othersNote, importantMatter, messageToNext, photos, postConditionClean, tools, toolStatus, pendingRecId)
                    error.value = null
                }, modifier = Modifier.weight(1f), enabled = !saving.value) { voidLabel() }
                // Only a blank receiver is checked here, so the other fields may be empty. Sending
                // goes through the confirmation dialog below rather than starting at once.
                Button(onClick = {
                    error.value = if (inPerson.value.isBlank()) "Penerima shift wajib diisi" else null
                    if (error.value == null) confirming.value = true
                }, modifier = Modifier.weight(1f), enabled = !saving.value) { sendLabel() }
            }
        }
    }
    // Confirming closes the dialog first and then runs submit in the screen's coroutine scope,
    // which is cancelled if the screen leaves composition.
    if (confirming.value) {
        AlertDialog(
            onDismissRequest = { confirming.value = false },
            title = { confirmHandoverLabel() },
            text = { Text("Serahkan shift kepada ${inPersonDisplay.value}?") },
            confirmButton = { TextButton(onClick = { confirming.value = false; scope.launch { submit() } }) { sendLabel() } },
            dismissButton = { TextButton(onClick = { confirming.value = false }) { cancelDialogLabel() } },
        )
    }
    // Shown whenever success holds a message; OK or dismissing the dialog clears it.
    success.value?.let { msg ->
        AlertDialog(
            onDismissRequest = { success.value = null },
            title = { successMessage() },
            text = { Text(msg) },
            confirmButton = { TextButton(onClick = { success.value = null }) { okDialogLabel() } },
        )
    }
}
