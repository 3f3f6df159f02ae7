/*
 * Turns a photo of the user's face into a face vector and stores it for the user through the
 * face_record call. The photo button leaves a callback in InAppCameraRequest.pending, and the
 * bytes are processed by handleFaceRecord on a background dispatcher. onRecordResult then shows
 * the JSON or the error. Only a JSON result is uploaded, with the outcome written to status, and
 * the shown JSON can be copied to the clipboard.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.FaceRecordResult
import co.torleria.fe.api.ApiClient
import co.torleria.fe.handleFaceRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Rekam wajah: a photo of the user's face becomes the face vector, which is sent to the backend for the user. */
@Composable
fun FaceRecordScreen(client: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val json = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf("Ambil foto wajah untuk direkam.") }
    // Reset by onRecordResult, so the copied note only ever refers to the current result.
    val copied = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().background(Color(0xFF374151)).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(Modifier.clickable(onClick = onBack)) { faceRecordBackIcon() }
            Text("  Rekam Wajah", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(status.value, style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.height(12.dp))
            // The button only stores the capture callback; each tap replaces the previous one.
            Button(onClick = {
                InAppCameraRequest.pending = { bytes ->
                    scope.launch {
                        val result = withContext(Dispatchers.Default) { handleFaceRecord(context, bytes) }
                        // Runs before the upload, so the vector is shown even when saving fails
                        // later.
                        onRecordResult(json, status, copied, result)
                        // Without a vector the flow stops here, leaving the error set by
                        // onRecordResult as the status.
                        val vector = result.json ?: return@launch
                        // runCatching turns a thrown exception into null, which the status reports
                        // as koneksi gagal. A call that answers but fails shows its own message
                        // instead.
                        val r = runCatching {
                            client.call("face_record", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode, "FACE_VECTOR" to vector))
                        }.getOrNull()
                        status.value = if (r?.success == true) "Wajah berhasil direkam." else "Gagal menyimpan wajah: ${r?.message ?: "koneksi gagal"}"
                    }
                }
            }) { Text("Ambil Foto Wajah") }
            json.value?.let { JsonResultColumn(clipboard, it, copied) }
        }
    }
}

/** Shows the face vector JSON with a button that copies it. */
@Composable
private fun ColumnScope.JsonResultColumn(clipboard: ClipboardManager, json: String, copied: MutableState<Boolean>) {
    Spacer(Modifier.height(12.dp))
    // Only six lines are shown, but the copy button copies the whole string.
    Text(json, style = MaterialTheme.typography.bodySmall, maxLines = 6)
    OutlinedButton(onClick = { copyJsonToClipboard(clipboard, json, copied) }) { copyButton() }
    if (copied.value) Text("Disalin ke clipboard.", color = Color(0xFF2E7D32))
}

private fun copyJsonToClipboard(clipboard: ClipboardManager, json: String, copied: MutableState<Boolean>) {
    clipboard.setText(AnnotatedString(json))
    copied.value = true
}

private fun onRecordResult(json: MutableState<String?>, status: MutableState<String>, copied: MutableState<Boolean>, result: FaceRecordResult) {
    copied.value = false
    json.value = result.json
    // With no error, status reads as saving until the upload result replaces it.
    status.value = result.error ?: "Menyimpan wajah..."
}
