package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.torleria.fe.FaceCameraPreview
import co.torleria.fe.FaceMatcher
import co.torleria.fe.api.ApiClient
import co.torleria.fe.formatEpochClockSeconds
import co.torleria.fe.getCurrentTimeMillis
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.decodeToImageBitmap

/**
 * Color(Long) reads ARGB, so the leading 0xFF makes the colour fully opaque; without it the label
 * would be invisible.
 */
@Composable internal fun RowScope.absenCancelLabel() {
    Text("Batal", color = Color(0xFFCCCCCC))
}
@Composable internal fun RowScope.confirmChangeLabel() {
    Text("Ya, Ganti", color = Color(0xFF4CAF50))
}
@Composable internal fun overtimePhotoIcon() {
    Icon(Icons.Default.CameraAlt, contentDescription = "Ambil Foto Lembur", tint = Color(0xFFFB8C00))
}
@Composable internal fun RowScope.absenNowLabel() {
    Text("Absen Sekarang", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}

@Composable private fun confirmLabel() {
    Text("Konfirmasi", color = Color.White)
}

/**
 * Same text and style as absenNowLabel; change both together to keep the two labels matching.
 */
@Composable internal fun RowScope.absenNowTitle() {
    Text("Absen Sekarang", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}

/**
 * Its tint differs from overtimePhotoIcon so the checkout overtime photo action looks distinct.
 */
@Composable internal fun checkoutPhotoIcon() {
    Icon(Icons.Default.CameraAlt, contentDescription = "Ambil Foto Lembur Pulang", tint = Color(0xFF9C27B0))
}

/** Fullscreen kiosk (mesin absen) screen. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun KioskAbsenScreen(
    apiClient: ApiClient,
    appName: String,
    appCode: String?,
    onAttendOption: (AppOption) -> Unit,
    onExitKiosk: () -> Unit,
) {
    // System back leaves the kiosk, the same as holding the clock.
    BackHandler(onBack = onExitKiosk)
    val scope = rememberCoroutineScope()
    val mode = remember { mutableStateOf(defaultKioskMode()) }
    val statusText = remember { mutableStateOf("Memuat data pegawai...") }
    val employees = remember { mutableStateOf<List<FaceMatcher.EmployeeVector>>(emptyList()) }
    val busy = remember { mutableStateOf(false) }
    val captureTrigger = remember { mutableIntStateOf(0) }
    // nowMillis stays 0 until the ticker's first run, so the first frame formats epoch 0.
    val nowMillis = remember { mutableLongStateOf(0L) }
    val recognizedName = remember { mutableStateOf<String?>(null) }
    val resultMessage = remember { mutableStateOf<String?>(null) }
    val pendingAttendance = remember { mutableStateOf<PendingAttendance?>(null) }
    val overtimeEmployee = remember { mutableStateOf<FaceMatcher.EmployeeVector?>(null) }
    val overtimeSubmitError = remember { mutableStateOf<String?>(null) }
    val overtimeNote = remember { mutableStateOf("") }
    val overtimeInPhoto = remember { mutableStateOf<ByteArray?>(null) }
    val overtimeInThumbnail = remember { mutableStateOf<ImageBitmap?>(null) }
    val overtimePeopleCode = remember { mutableStateOf("") }
    val overtimePeopleName = remember { mutableStateOf("") }
    val overtimeStatus = remember { mutableStateOf("") }
    val overtimeOutPhoto = remember { mutableStateOf<ByteArray?>(null) }
    val overtimeOutThumbnail = remember { mutableStateOf<ImageBitmap?>(null) }
    val previewBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    val previewIsCheckout = remember { mutableStateOf(false) }

    // A null capture result clears both the stored photo and its thumbnail, because bytes?. yields
    // null.
    val overtimeOutCapture = rememberCameraCapture { bytes ->
        scope.launch {
            overtimeOutPhoto.value = bytes
            overtimeOutThumbnail.value = bytes?.decodeToImageBitmap()
        }
    }
    // Fills the overtime-in slot the same way the overtime-out capture fills its own slot. A null
    // result clears both the photo and its thumbnail.
    val overtimeInCapture = rememberCameraCapture { bytes ->
        scope.launch {
            overtimeInPhoto.value = bytes
            overtimeInThumbnail.value = bytes?.decodeToImageBitmap()
        }
    }

    // A blank code counts as no code, which shows the app picker and stops the capture loop.
    val kioskAppCode = remember { mutableStateOf(if (appCode != null && !appCode.isBlank()) appCode else null) }
    val apps = remember { mutableStateOf<List<AppOption>>(emptyList()) }
    val loadingApps = remember { mutableStateOf(false) }

    // Runs when this screen leaves composition, including after onExitKiosk.
    DisposableEffect(Unit) { onDispose { cleanupKioskRuntime() } }

    // Clock ticker.
    LaunchedEffect(Unit) {
        while (true) {
            // The value is refreshed once per second, which matches the seconds resolution of
            // formatEpochClockSeconds.
            nowMillis.longValue = getCurrentTimeMillis()
            delay(1000)
        }
    }

    // Periodically asks the camera for a new face capture while idle.
    LaunchedEffect(Unit) {
        // The first request waits 2 s after the screen appears.
        delay(2000)
        while (true) {
            // A capture is requested only when nothing is busy, no face is being shown as
            // recognized, and an app is chosen. Skipped ticks are not queued, so capture resumes
            // at most 2 s after busy and recognizedName are cleared.
            if (!busy.value && recognizedName.value == null && kioskAppCode.value != null) {
                captureTrigger.intValue += 1
            }
            delay(2000)
        }
    }

    // Keyed on kioskAppCode, so this reruns whenever the code changes. It returns at once when a
    // code is set, so the app list is fetched only while the picker overlay is needed.
    LaunchedEffect(kioskAppCode.value) {
        if (kioskAppCode.value != null) return@LaunchedEffect
        loadingApps.value = true
        statusText.value = "Pilih aplikasi untuk mesin absen..."
        // Any failure while fetching or reading the list ends in an empty list rather than an
        // error. The picker then shows its empty-state text.
        apps.value = runCatching {
            val list = mutableListOf<AppOption>()
            for (element in apiClient.appList().data.jsonArray) {
                val item = element.jsonObject
                // Missing or null fields become empty strings instead of dropping the entry.
                val code = item["APP_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                val company = item["COMPANY"]?.jsonPrimitive?.contentOrNull ?: ""
                val displayName = item["DISPLAY_NAME"]?.jsonPrimitive?.contentOrNull ?: ""
                list.add(AppOption(code, company, displayName))
            }
            list
        }.getOrElse { emptyList() }
        loadingApps.value = false
        if (apps.value.isEmpty()) {
            statusText.value = "Tidak ada aplikasi tersedia."
        }
    }

    // Also keyed on kioskAppCode. It does nothing while no code is set and reloads the face
    // vectors each time an app is picked.
    LaunchedEffect(kioskAppCode.value) {
        val code = kioskAppCode.value ?: return@LaunchedEffect
        val kioskResult = runCatching { apiClient.kioskVectors(code) }
        val kioskResponse = kioskResult.getOrNull()
        if (kioskResponse != null && kioskResponse.success) {
            // A successful response whose data is not an array clears any earlier vectors, so no
            // stale employees stay matchable.
            if (kioskResponse.data !is JsonArray) {
                employees.value = emptyList()
                statusText.value = "Data wajah dari server tidak valid."
                return@LaunchedEffect
            }
            val list = mutableListOf<FaceMatcher.EmployeeVector>()
            for (element in kioskResponse.data.jsonArray) {
                val item = element.jsonObject
                // Entries without PEOPLE_CODE are skipped. A missing name becomes an empty string,
                // and an entry whose vector is missing or fails parseVector is dropped.
                val peopleCode = item["PEOPLE_CODE"]?.jsonPrimitive?.contentOrNull ?: continue
                val name = item["PEOPLE_NAME"]?.jsonPrimitive?.contentOrNull ?: ""
                val vectorRaw = item["FACE_VECTOR"]?.jsonPrimitive?.contentOrNull
                val vector = vectorRaw?.let { FaceMatcher.parseVector(it) }
                if (vector != null) {
                    list.add(FaceMatcher.EmployeeVector(peopleCode, name, vector))
                }
            }
            employees.value = list
            statusText.value = if (list.isEmpty()) "Belum ada data wajah. Belum bisa absen." else "Pilih jenis absen, lalu hadapkan wajah ke kamera."
            return@LaunchedEffect
        }
        employees.value = emptyList()
        // The status text uses the server message first, then the exception message, then
        // "jaringan" when neither exists.
        val message = kioskResponse?.message ?: kioskResult.exceptionOrNull()?.message ?: "jaringan"
        statusText.value = "Gagal memuat data wajah: $message."
    }

    // Switching mode drops any recognized face and pending overtime input.
    fun selectMode(newMode: KioskMode) {
        mode.value = newMode
        recognizedName.value = null
        overtimeEmployee.value = null
        overtimeSubmitError.value = null
        overtimeStatus.value = ""
        overtimeNote.value = ""
        overtimeInPhoto.value = null
        overtimeInThumbnail.value = null
        overtimeOutPhoto.value = null
        overtimeOutThumbnail.value = null
        statusText.value = "Pilih jenis absen, lalu hadapkan wajah ke kamera."
    }

    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0B0B0B)).safeContentPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // captureTrigger changes every 2 s while idle. Each recorded result is handed to
                // onKioskFaceRecorded together with all the state it may update.
                FaceCameraPreview(Modifier.fillMaxSize(), captureTrigger.intValue) { result ->
                    onKioskFaceRecorded(
                        scope, busy, recognizedName, statusText, mode, employees, kioskAppCode,
                        overtimeEmployee, apiClient, overtimePeopleCode, overtimePeopleName, overtimeStatus,
                        overtimeSubmitError, resultMessage, pendingAttendance, appName, result,
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1A1A1A))
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = statusText.value,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = formatEpochClockSeconds(nowMillis.longValue),
                        // Holding the clock leaves the kiosk.
                        modifier = Modifier.pointerInput(Unit) {
                            awaitEachGesture {
                                awaitFirstDown()
                                // A press held past the platform long-press timeout makes
                                // withTimeoutOrNull return null and leaves the kiosk. A release
                                // before the timeout, or a cancelled press, returns a non-null value
                                // and does nothing.
                                val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                                    waitForUpOrCancellation() ?: Unit
                                }
                                if (released == null) onExitKiosk()
                            }
                        },
                        color = Color(0xFFFFD54F),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                Spacer(Modifier.height(16.dp))

                // This panel appears only after a face has been matched in LEMBUR_MASUK mode,
                // meaning overtimeEmployee has been set.
                if (mode.value == KioskMode.LEMBUR_MASUK && overtimeEmployee.value != null) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(modifier = Modifier.weight(1f)) {
                                // The note state is shared by the overtime-in and overtime-out
                                // fields. selectMode clears it.
                                OutlinedTextField(
                                    value = overtimeNote.value,
                                    onValueChange = { overtimeNote.value = it },
                                    modifier = Modifier.fillMaxWidth(),
                                    singleLine = false,
                                    maxLines = 2,
                                    minLines = 2,
                                    colors = OutlinedTextFieldDefaults.colors(
                                        focusedTextColor = Color.White,
                                        unfocusedTextColor = Color.White,
                                        focusedBorderColor = Color(0xFFFB8C00),
                                        unfocusedBorderColor = Color(0xFF666666),
                                    ),
                                )
                                // This is a hand-drawn floating label. It is lifted 10 dp onto the
                                // field border, and its background must match the panel colour
                                // (0xFF1A1A1A) to hide the border line behind it. Change both
                                // together.
                                Text(
                                    "Alasan Lembur",
                                    modifier = Modifier
                                        .padding(start = 12.dp)
                                        .offset(y = (-10).dp)
                                        .background(Color(0xFF1A1A1A))
                                        .padding(horizontal = 4.dp),
                                    color = Color(0xFFFB8C00),
                                    fontSize = 12.sp,
                                )
                            }
                            IconButton(
                                onClick = { overtimeInCapture() },
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(Color(0xFF2A2A2A), RoundedCornerShape(12.dp))
                                    .border(1.dp, Color(0xFFFB8C00), RoundedCornerShape(12.dp)),
                            ) { Text("📷") }
                            // The thumbnail box appears only once a photo has been captured.
                            // Tapping it opens the full-size preview.
                            val thumbnail = overtimeInThumbnail.value
                            if (thumbnail != null) {
                                Box(
                                    modifier = Modifier
                                        .size(56.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .border(1.dp, Color(0xFF4CAF50), RoundedCornerShape(12.dp))
                                        .background(Color.Black)
                                        .clickable {
                                            scope.launch {
                                                // This marks the preview as the in-photo so that
                                                // deleting from the preview clears overtimeInPhoto
                                                // and overtimeInThumbnail. The full photo is decoded
                                                // again from the stored bytes instead of reusing the
                                                // thumbnail.
                                                previewIsCheckout.value = false
                                                previewBitmap.value = overtimeInPhoto.value?.decodeToImageBitmap()
                                            }
                                        },
                                ) {
                                    Image(
                                        thumbnail,
                                        "Thumbnail",
                                        Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                            }
                        }
                        // false selects overtime-in and sends overtimeInPhoto.
                        Button(
                            onClick = {
                                submitKioskOvertime(
                                    false, scope, overtimeEmployee, overtimeNote, statusText, overtimeInPhoto, busy,
                                    apiClient, appName, kioskAppCode, overtimeStatus, overtimePeopleCode,
                                    overtimePeopleName, overtimeSubmitError, recognizedName,
                                )
                            },
                            modifier = Modifier.fillMaxWidth().height(48.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE65100)),
                        ) { Text("Kirim Lembur Masuk") }
                    }
                }

                // This panel appears only after a face has been matched in LEMBUR_PULANG mode.
                if (mode.value == KioskMode.LEMBUR_PULANG && overtimeEmployee.value != null) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(modifier = Modifier.weight(1f)) {
                                OutlinedTextField(
                                    value = overtimeNote.value,
                                    onValueChange = { overtimeNote.value = it },
                                    modifier = Modifier.fillMaxWidth(),
                                    singleLine = false,
                                    maxLines = 2,
                                    minLines = 2,
                                    colors = OutlinedTextFieldDefaults.colors(
                                        focusedTextColor = Color.White,
                                        unfocusedTextColor = Color.White,
                                        focusedBorderColor = Color(0xFF9C27B0),
                                        unfocusedBorderColor = Color(0xFF666666),
                                    ),
                                )
                                // Same floating-label technique as the overtime-in field. The
                                // background must match the panel colour.
                                Text(
                                    "Laporan Lembur",
                                    modifier = Modifier
                                        .padding(start = 12.dp)
                                        .offset(y = (-10).dp)
                                        .background(Color(0xFF1A1A1A))
                                        .padding(horizontal = 4.dp),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                )
                            }
                            IconButton(
                                onClick = { overtimeOutCapture() },
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(Color(0xFF2A2A2A), RoundedCornerShape(12.dp))
                                    .border(1.dp, Color(0xFF9C27B0), RoundedCornerShape(12.dp)),
                            ) { Text("📷") }
                            val thumbnail = overtimeOutThumbnail.value
                            if (thumbnail != null) {
                                Box(
                                    modifier = Modifier
                                        .size(56.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .border(1.dp, Color(0xFF4CAF50), RoundedCornerShape(12.dp))
                                        .background(Color.Black)
                                        .clickable {
                                            scope.launch {
                                                // This marks the preview as the out-photo so that
                                                // deleting from the preview clears the overtime-out
                                                // slot.
                                                previewIsCheckout.value = true
                                                previewBitmap.value = overtimeOutPhoto.value?.decodeToImageBitmap()
                                            }
                                        },
                                ) {
                                    Image(
                                        thumbnail,
                                        "Thumbnail",
                                        Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                            }
                        }
                        // true selects overtime-out and sends overtimeOutPhoto.
                        Button(
                            onClick = {
                                submitKioskOvertime(
                                    true, scope, overtimeEmployee, overtimeNote, statusText, overtimeOutPhoto, busy,
                                    apiClient, appName, kioskAppCode, overtimeStatus, overtimePeopleCode,
                                    overtimePeopleName, overtimeSubmitError, recognizedName,
                                )
                            },
                            modifier = Modifier.fillMaxWidth().height(48.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A148C)),
                        ) { Text("Kirim Lembur Pulang") }
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        KioskModeCard(
                            KioskMode.MASUK,
                            mode.value == KioskMode.MASUK,
                            { selectMode(KioskMode.MASUK) },
                            Modifier.weight(1f),
                        )
                        KioskModeCard(
                            KioskMode.PULANG,
                            mode.value == KioskMode.PULANG,
                            { selectMode(KioskMode.PULANG) },
                            Modifier.weight(1f),
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        KioskModeCard(
                            KioskMode.LEMBUR_MASUK,
                            mode.value == KioskMode.LEMBUR_MASUK,
                            { selectMode(KioskMode.LEMBUR_MASUK) },
                            Modifier.weight(1f),
                        )
                        KioskModeCard(
                            KioskMode.LEMBUR_PULANG,
                            mode.value == KioskMode.LEMBUR_PULANG,
                            { selectMode(KioskMode.LEMBUR_PULANG) },
                            Modifier.weight(1f),
                        )
                    }
                }
            }
        }

        // This overlay is drawn after the main column, so it covers it and takes touches until an
        // app is chosen.
        if (kioskAppCode.value == null) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color(0xE6000000)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFF1A1A1A))
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        "Pilih Aplikasi (Mesin Absen)",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        if (loadingApps.value) "Memuat daftar aplikasi..." else "Pilih aplikasi tempat absen disimpan:",
                        color = Color(0xFFCCCCCC),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    apps.value.forEach { option ->
                        val label = if (!option.displayName.isBlank()) option.displayName else option.appCode
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color(0xFF2A2A2A))
                                .clickable {
                                    // Setting the code hides the overlay, makes the app-list
                                    // effect return early, and starts the vector load.
                                    // onAttendOption passes the chosen option to the caller.
                                    kioskAppCode.value = option.appCode
                                    statusText.value = "Memuat data pegawai..."
                                    onAttendOption(option)
                                }
                                .padding(14.dp),
                        ) {
                            Column {
                                Text(
                                    label,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                                if (!option.company.isBlank()) {
                                    Text(
                                        option.company,
                                        color = Color(0xFFAAAAAA),
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                    }
                    // Shown only after loading has finished, so an in-flight request does not read
                    // as "no apps".
                    if (!loadingApps.value && apps.value.isEmpty()) {
                        Text(
                            "Tidak ada aplikasi tersedia.",
                            color = Color(0xFFFF8888),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }

        val message = resultMessage.value
        if (message != null) {
            val pending = pendingAttendance.value
            // Closing the result dialog either way clears the message and pending attendance and
            // resets busy. Resetting busy lets the capture loop request faces again.
            AlertDialog(
                onDismissRequest = {
                    resultMessage.value = null
                    pendingAttendance.value = null
                    busy.value = false
                },
                confirmButton = {
                    KioskResultConfirmButton(
                        pending, resultMessage, kioskAppCode, scope, busy, statusText, apiClient, appName,
                        recognizedName,
                    )
                },
                dismissButton = {
                    TextButton(onClick = {
                        resultMessage.value = null
                        pendingAttendance.value = null
                        busy.value = false
                    }) { Text("Tutup") }
                },
                title = { Text("Absensi") },
                text = { Text(message) },
                containerColor = Color(0xFF1A1A1A),
                titleContentColor = Color.White,
                textContentColor = Color(0xFFDDDDDD),
            )
        }

        // The first action deletes the photo from the slot picked by previewIsCheckout, meaning
        // the out-photo when true and the in-photo otherwise. The second action only closes the
        // preview.
        val preview = previewBitmap.value
        if (preview != null) {
            OvertimePhotoPreviewDialog(
                preview,
                if (previewIsCheckout.value) "Foto Lembur Pulang" else "Foto Lembur Masuk",
                {
                    if (previewIsCheckout.value) {
                        overtimeOutPhoto.value = null
                        overtimeOutThumbnail.value = null
                    } else {
                        overtimeInPhoto.value = null
                        overtimeInThumbnail.value = null
                    }
                    previewBitmap.value = null
                },
                { previewBitmap.value = null },
            )
        }
    }
}
