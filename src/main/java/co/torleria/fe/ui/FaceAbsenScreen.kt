/*
 * Records attendance from the phone's own camera after checking the user's face and position. The
 * photo button stores a one-shot callback in InAppCameraRequest.pending. When bytes arrive, the
 * face is processed on a background dispatcher, checkFaceAndPosition decides whether to refuse,
 * and existingPresenceTime looks for a time already saved in the chosen mode. An existing time
 * opens a confirmation dialog that calls save; otherwise save runs at once and puts the returned
 * message into status. The mode buttons only change the selected mode, which also colours the
 * header.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.FaceMatcher
import co.torleria.fe.api.ApiClient
import co.torleria.fe.getCurrentLocation
import co.torleria.fe.handleFaceRecord
import co.torleria.fe.latestLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Absen wajah on the user's phone: choose the mode, take a photo of the face; it must match the user's
 * recorded face, and the position must lie inside a customer location's radius (unless the user may
 * attend anywhere). A time already saved for the mode is replaced only after "Lanjut Absen".
 */
@Composable
internal fun FaceAbsenScreen(client: ApiClient, deviceId: String, peopleCode: String, appCode: String, initialMode: AbsenMode, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val mode = remember { mutableStateOf(initialMode) }
    val status = remember { mutableStateOf("Pilih mode lalu ambil foto wajah.") }
    val replaceTime = remember { mutableStateOf<String?>(null) }
    // mode is read when save runs, not when the photo was taken, so the mode selected at that
    // moment is the one saved. Each call launches a separate coroutine.
    val save = { scope.launch { status.value = savePresenceMessage(client, deviceId, peopleCode, apiModeOf(mode.value), mode.value.label, appCode) } }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().background(mode.value.selectedColor).padding(12.dp)) {
            Row(Modifier.clickable(onClick = onBack)) { faceAbsenBackIcon() }
            Text("  Absen Wajah", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AbsenModeButton(AbsenMode.MASUK, mode, Modifier.weight(1f)) { onMasukSelected(mode) }
                AbsenModeButton(AbsenMode.PULANG, mode, Modifier.weight(1f)) { onPulangSelected(mode) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AbsenModeButton(AbsenMode.LEMBUR_MASUK, mode, Modifier.weight(1f)) { onLemburMasukSelected(mode) }
                AbsenModeButton(AbsenMode.LEMBUR_PULANG, mode, Modifier.weight(1f)) { onLemburPulangSelected(mode) }
            }
            Spacer(Modifier.height(8.dp))
            // Each tap replaces any callback stored before.
            Button(onClick = {
                InAppCameraRequest.pending = { bytes ->
                    scope.launch {
                        status.value = "Memeriksa wajah dan lokasi..."
                        // Face processing runs on Dispatchers.Default, keeping that work off the
                        // main thread.
                        val face = withContext(Dispatchers.Default) { handleFaceRecord(context, bytes) }
                        // A readable face goes through the match and position checks; otherwise
                        // the refusal is the error from handleFaceRecord.
                        val refusal = face.json?.let { checkFaceAndPosition(client, peopleCode, appCode, it) } ?: face.error
                        if (refusal != null) { status.value = refusal; return@launch }
                        // An exception stops the flow with its own message, while a null result
                        // means no time is saved yet for this mode.
                        val existing = runCatching { existingPresenceTime(client, peopleCode, apiModeOf(mode.value), appCode) }
                            .getOrElse { status.value = "Gagal memeriksa absen sebelumnya."; return@launch }
                        // Setting replaceTime opens the dialog below, and save waits for the
                        // user's choice.
                        if (existing != null) replaceTime.value = existing else save()
                    }
                }
            }, modifier = Modifier.fillMaxWidth()) { Text("Ambil Foto Wajah") }
            Text(status.value, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
        }
    }

    // Dismissing, cancelling and continuing all clear replaceTime first, and only the continue
    // button calls save.
    replaceTime.value?.let { time ->
        AlertDialog(
            onDismissRequest = { replaceTime.value = null },
            title = { Text("${mode.value.label} sudah tercatat") },
            text = { Text("Sudah ada absen jam $time. Lanjutkan dan ganti jamnya?") },
            confirmButton = { TextButton(onClick = { replaceTime.value = null; save() }) { continueAttendanceLabel() } },
            dismissButton = { TextButton(onClick = { replaceTime.value = null }) { Text("Batal") } },
        )
    }
}

@Composable
private fun AbsenModeButton(item: AbsenMode, mode: MutableState<AbsenMode>, modifier: Modifier, onClick: () -> Unit) {
    // The chosen button is filled with the mode's selected colour and white text; the others use
    // the normal and border colours.
    val selected = mode.value == item
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(2.dp, if (selected) item.selectedColor else item.borderColor),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (selected) item.selectedColor else item.normalColor,
            contentColor = if (selected) Color.White else Color(0xFF333333),
        ),
    ) { Text(item.label) }
}

/**
 * One setter per mode; each only changes the selected mode.
 */
private fun onMasukSelected(mode: MutableState<AbsenMode>) { mode.value = AbsenMode.MASUK }
private fun onPulangSelected(mode: MutableState<AbsenMode>) { mode.value = AbsenMode.PULANG }
private fun onLemburMasukSelected(mode: MutableState<AbsenMode>) { mode.value = AbsenMode.LEMBUR_MASUK }
private fun onLemburPulangSelected(mode: MutableState<AbsenMode>) { mode.value = AbsenMode.LEMBUR_PULANG }

/** The mode as save_presence and check_presence name it (the same names GpsMode and NfcMode carry). */
internal fun apiModeOf(mode: AbsenMode): String = GpsMode.valueOf(mode.name).apiMode

/**
 * Why the attendance is refused, or null when it may be saved: the face vector must match the user's
 * recorded one (kiosk_vectors), and the position must lie inside a location's radius (kiosk_geo).
 */
internal suspend fun checkFaceAndPosition(client: ApiClient, peopleCode: String, appCode: String, faceJson: String): String? {
    // The checks run in order and the first failure is returned: unreadable face, vectors not
    // loaded, no recorded face, no match, location data not loaded, then position. An unparseable
    // photo vector returns before any network call.
    val query = FaceMatcher.parseVector(faceJson) ?: return "Wajah tidak terbaca."
    // A failed call and data that is not a JSON array give the same message.
    val vectors = runCatching { client.kioskVectors(appCode) }.getOrNull()?.data as? JsonArray ?: return "Gagal memuat data wajah."
    // Only rows whose PEOPLE_CODE equals the user's are kept, and rows with a missing or
    // unparseable vector are dropped, so the match never compares against another employee.
    val mine = vectors.map { it.jsonObject }.filter { it["PEOPLE_CODE"]?.jsonPrimitive?.contentOrNull == peopleCode }.mapNotNull { o ->
        FaceMatcher.parseVector(o["FACE_VECTOR"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null)
            ?.let { FaceMatcher.EmployeeVector(peopleCode, o["PEOPLE_NAME"]?.jsonPrimitive?.contentOrNull.orEmpty(), it) }
    }
    if (mine.isEmpty()) return "Wajah Anda belum direkam. Rekam wajah dulu."
    if (FaceMatcher.match(query, mine) == null) return "Wajah tidak dikenali."
    // Location data is fetched only after the face has matched.
    val geo = runCatching { loadKioskGeo(client, peopleCode, appCode) }.getOrNull() ?: return "Gagal memuat lokasi absen."
    // A user allowed to attend anywhere skips the position check.
    if (geo.anywhereAllowed) return null
    // A known last position is used first; a fresh fix is requested only when there is none.
    val position = latestLocation() ?: getCurrentLocation(50f, 10_000L) ?: return "Lokasi Anda belum ditemukan. Aktifkan GPS."
    // pointInRadius returns null when the position lies inside no location's radius.
    return if (pointInRadius(geo.points, position) == null) "Anda berada di luar radius lokasi absen." else null
}
