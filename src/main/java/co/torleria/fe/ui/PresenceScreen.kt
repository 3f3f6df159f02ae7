/*
 * Shows an employee's presence report of recent days as expandable rows, one per day. Times are
 * shifted from WIB into the employee's zone for display only. On entry, three independent effects
 * run: the report fetch through `refresh`, the person data lookup, and the CO1 parameter lookup.
 * Once the report is loaded, a fourth effect generates overtime PDFs, once per people code, for
 * overtime entries from the last 30 days. Each `PresenceAccordion` opens either `PhotoModal` for a
 * start or finish photo, or `OvertimeLetterDialog` from the hours cell. `parsePresenceReport` and
 * `presenceDateLabel` turn server rows and dates into entries and labels.
 */
package co.torleria.fe.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.torleria.fe.DateUtilKt.todayMinusDays
import co.torleria.fe.generateOvertimePdfForEntry
import co.torleria.fe.ParaStore
import co.torleria.fe.pruneOldPdfCache
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.platform.NetworkStatusKt.isInternetAvailable
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.decodeToImageBitmap

private val presenceHeaderBg = Color(0xFF133B1D)

/**
 * Indexed by month number minus one in `presenceDateLabel`, so there must be exactly twelve names
 * in calendar order.
 */
private val PRESENCE_MONTHS = listOf(
    "Januari",
    "Februari",
    "Maret",
    "April",
    "Mei",
    "Juni",
    "Juli",
    "Agustus",
    "September",
    "Oktober",
    "November",
    "Desember"
)

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PresenceScreen(
    client: ApiClient,
    peopleCode: String,
    appCode: String?,
    wibShift: Int? = null,
    onBack: () -> Unit
) {
    // System back goes to the same `onBack` as the header arrow.
    BackHandler(onBack = onBack)

    // isLoading and errorMsg are not keyed on peopleCode, so they carry over when the code
    // changes. entries and loaded reset with it.
    val isLoading   = remember { mutableStateOf(false) }
    val errorMsg    = remember { mutableStateOf<String?>(null) }
    val entries     = remember(peopleCode) { mutableStateOf<List<PresenceReportEntry>>(emptyList()) }
    val loaded      = remember(peopleCode) { mutableStateOf(false) }

    // Data pegawai untuk surat lembur
    val peopleName      = remember(peopleCode) { mutableStateOf<String?>(null) }
    // Holds the people code returned with the person data. The letter prints it as the NIP and
    // falls back to `peopleCode` when it is null.
    val presencePushCode = remember(peopleCode) { mutableStateOf<String?>(null) }
    val empCustomer     = remember(peopleCode) { mutableStateOf<String?>(null) }
    val empLocation     = remember(peopleCode) { mutableStateOf<String?>(null) }
    val empJabatan      = remember(peopleCode) { mutableStateOf<String?>(null) }
    // Holds the CO1 content from `para`, which the letter uses as its header text or logo URL. It
    // is also saved to `ParaStore` so the letter can read it when this value is null.
    val jntSignRaw      = remember(peopleCode) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    // The offset is relative to WIB (UTC+7). A null shift gives 0, so times are shown unchanged; 8
    // gives +1 and 9 gives +2.
    val resolvedShift = (wibShift ?: 7) - 7

    // With a blank people code, no request is made. The error is shown and logged, and `loaded`
    // stays false.
    fun refresh() {
        // Kalau peopleCode belum ada — skip + log error
        if (peopleCode.isBlank()) {
            errorMsg.value = "Data pegawai belum tersedia"
            scope.launch {
                val resolvedAppCode = appCode?.trim() ?: ""
                try {
                    client.logView(
                        screenName     = "presence",
                        appCode        = resolvedAppCode,
                        peopleCode     = peopleCode,
                        peopleName     = peopleName.value,
                        isError        = true,
                        errorMsg       = "Laporan Kehadiran gagal: peopleCode kosong",
                        rawApiEndpoint = "presence_report",
                        rawParams      = "{\"peopleCode\":\"$peopleCode\"}"
                    )
                } catch (_: Throwable) {}
            }
            return
        }
        scope.launch {
            isLoading.value = true
            errorMsg.value = null
            try {
                val response = client.presenceReport(peopleCode, appCode ?: "")
                if (response.success) {
                    // A successful load replaces the list wholesale. A failed one keeps the old
                    // entries, but the error still wins in the `when` below.
                    entries.value = parsePresenceReport(response.data)
                } else {
                    val msg = response.message.ifBlank { "Gagal memuat data kehadiran" }
                    errorMsg.value = msg
                    val resolvedAppCode = appCode?.trim() ?: ""
                    try {
                        client.logView(
                            screenName     = "presence",
                            appCode        = resolvedAppCode,
                            peopleCode     = peopleCode,
                            peopleName     = peopleName.value,
                            isError        = true,
                            errorMsg       = "presence_report gagal: $msg (pc=$peopleCode)",
                            rawApiEndpoint = "presence_report",
                            rawParams      = "{\"peopleCode\":\"$peopleCode\",\"error\":\"${msg.replace("\\", "\\\\").replace("\"", "'")}\"}"
                        )
                    } catch (_: Throwable) {}
                }
            } catch (e: Exception) {
                // Connectivity is checked only after a failure, so an offline device shows a fixed
                // message instead of the raw exception text.
                val msg = if (!isInternetAvailable()) "Internet Connection off" else (e.message ?: "Gagal memuat data")
                errorMsg.value = msg
                try {
                    client.logView(
                        screenName     = "presence",
                        appCode        = appCode?.trim() ?: "",
                        peopleCode     = peopleCode,
                        peopleName     = peopleName.value,
                        isError        = true,
                        errorMsg       = "presence_report exception: ${e.message ?: "unknown"} (pc=$peopleCode)",
                        rawApiEndpoint = "presence_report",
                        rawParams      = "{\"peopleCode\":\"$peopleCode\",\"exception\":\"${(e.message ?: "unknown").replace("\\", "\\\\").replace("\"", "'")}\"}"
                    )
                } catch (_: Throwable) {}
            } finally {
                isLoading.value = false
                // loaded becomes true even after a failure. The backfill effect waits until
                // entries hold something before spending its single run.
                loaded.value    = true
            }
        }
    }

    // Ambil data pegawai untuk surat lembur
    LaunchedEffect(peopleCode) {
        // The fields are written only on a successful response. Otherwise they stay null, and the
        // letter and the PDFs use their own fallbacks.
        if (peopleCode.isBlank()) return@LaunchedEffect
        try {
            val resp = client.getPersonData(peopleCode)
            if (resp.success) {
                val emp = parsePersonInfo(resp.data)
                peopleName.value = emp?.peopleName
                presencePushCode.value = emp?.peopleCode
                empCustomer.value = emp?.customer
                empLocation.value = emp?.lokasi
                empJabatan.value = emp?.jabatan
            }
        } catch (_: Throwable) {}
    }

    // Ambil nilai parameter CO1 (KEY_CONTEN)
    LaunchedEffect(appCode) {
        val code = appCode?.trim() ?: ""
        if (code.isBlank()) return@LaunchedEffect
        try {
            val resp = client.para(code)
            if (resp.success) {
                // Takes the first row whose trimmed, upper-cased KEY_FIELD equals "CO1" and has
                // content, or null if there is none. The result is saved to `ParaStore` whenever
                // the call succeeds, including a null.
                jntSignRaw.value = resp.data.jsonArray
                    .firstNotNullOfOrNull { el ->
                        val obj = el.jsonObject
                        val key = obj["KEY_FIELD"]?.jsonPrimitive?.contentOrNull
                            ?.trim()?.uppercase()
                        if (key == "CO1") obj["KEY_CONTEN"]?.jsonPrimitive?.contentOrNull else null
                    }
                ParaStore.INSTANCE.saveCo1(code, jntSignRaw.value)
            }
        } catch (_: Throwable) {}
    }

    // `loaded` is keyed on `peopleCode`, so a new code starts false and triggers one fetch. Later
    // reloads come only from the Refresh button.
    LaunchedEffect(peopleCode) {
        if (!loaded.value) refresh()
    }

    // Keyed on `peopleCode`, so PDF generation runs at most once per people code while this screen
    // stays composed.
    val backfilled = remember(peopleCode) { mutableStateOf(false) }

    // Setelah data dimuat, buat PDF lembur (sekali) untuk entri berjam lembur sejak batas tanggal
    LaunchedEffect(loaded.value, entries.value, peopleCode, appCode) {
        // The guard checks in order: loaded, not yet backfilled, a known employee, and at least
        // one entry.
        if (!loaded.value || backfilled.value || peopleCode.isBlank() || entries.value.isEmpty()) return@LaunchedEffect
        val code = appCode?.trim() ?: ""
        if (code.isBlank()) return@LaunchedEffect
        // The flag is set before any work, so restarts of this effect caused by later changes to
        // the keys skip generation.
        backfilled.value = true
        pruneOldPdfCache()
        // `tanggal >= cutoff` is a string comparison. It orders by date only because both sides
        // use the same zero-padded year-first form.
        val cutoff = todayMinusDays(30)
        // Only days with overtime hours are kept, newest first, so the most recent letters are
        // generated first.
        val targets = entries.value
            .filter { it.jam > 0 && it.tanggal >= cutoff }
            .sortedByDescending { it.tanggal }
        for (entry in targets) {
            try {
                // The raw entry is passed, with WIB times as stored, not the converted display
                // copy. Any employee fields not yet fetched go in as null. A failure on one entry
                // does not stop the rest.
                generateOvertimePdfForEntry(
                    client,
                    peopleCode,
                    code,
                    entry,
                    lokasi = empLocation.value,
                    peopleName = peopleName.value,
                    jabatan = empJabatan.value,
                    content = jntSignRaw.value
                )
            } catch (_: Throwable) {}
        }
    }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(
            title = "Laporan Kehadiran",
            onBack = onBack
        )

        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = 0.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The order decides what shows: a spinner while loading, then an error, then the list,
            // then the "no data" text. An error therefore hides entries from an earlier successful
            // load.
            when {
                isLoading.value -> {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                errorMsg.value != null -> {
                    Text(
                        errorMsg.value ?: "",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                entries.value.isNotEmpty() -> {
                    PresenceTableHeader()
                    Spacer(Modifier.height(8.dp))
                    // Only a display copy is shifted. `entries` keeps the server's WIB times,
                    // which the backfill and any later refresh rely on.
                    entries.value.forEach { entry ->
                        val displayEntry = entry.copy(
                            masuk   = convertWibTime(entry.masuk,   resolvedShift),
                            pulang  = convertWibTime(entry.pulang,  resolvedShift),
                            lembur  = convertWibTime(entry.lembur,  resolvedShift),
                            selesai = convertWibTime(entry.selesai, resolvedShift)
                        )
                        PresenceAccordion(
                            entry = displayEntry,
                            client = client,
                            peopleCode = peopleCode,
                            appCode = appCode,
                            empCustomer = empCustomer.value,
                            empLocation = empLocation.value,
                            empPeopleName = peopleName.value,
                            empPeopleCode = presencePushCode.value,
                            empJabatan = empJabatan.value,
                            jntSignUrl = jntSignRaw.value
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                }

                else -> {
                    Text(
                        "Belum ada data kehadiran (3 bulan terakhir).",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Disabled while a load runs, so refreshes cannot overlap.
            OutlinedButton(
                onClick = {
                    refresh()
                },
                enabled = !isLoading.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (isLoading.value) "Memuat…" else "Refresh")
            }
        }
    }
}

@Composable
private fun PresenceTableHeader() {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(presenceHeaderBg)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights 1, 1, 1, 1 and 0.6 must match those of the value cells in
        // `PresenceAccordion`, or the columns drift out of line.
        PresenceHeaderCell("Masuk", Modifier.weight(1f))
        PresenceHeaderCell("Pulang", Modifier.weight(1f))
        PresenceHeaderCell("Lembur", Modifier.weight(1f))
        PresenceHeaderCell("Selesai", Modifier.weight(1f))
        PresenceHeaderCell("Jam", Modifier.weight(0.6f))
    }
}

@Composable
private fun PresenceHeaderCell(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
    )
}

@Composable
private fun PresenceAccordion(
    entry: PresenceReportEntry,
    client: ApiClient,
    peopleCode: String = "",
    appCode: String? = null,
    empCustomer: String? = null,
    empLocation: String? = null,
    empPeopleName: String? = null,
    empPeopleCode: String? = null,
    empJabatan: String? = null,
    jntSignUrl: String? = null
) {
    // Expansion, the photo URL and the letter flag are local to each accordion, and they start
    // collapsed and closed.
    val expanded = remember { mutableStateOf(false) }
    val showPhotoModal = remember { mutableStateOf<String?>(null) }
    val showOvertimeDialog = remember { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onLongClick = {},
                    onClick = { expanded.value = !expanded.value }
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                presenceDateLabel(entry.tanggal),
                Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The hours badge appears only for days with overtime.
            if (entry.jam > 0) {
                Text(
                    "${entry.jam} jam",
                    modifier = Modifier.padding(end = 8.dp),
                    color = Color(0xFF616161),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Icon(
                Icons.Default.KeyboardArrowDown,
                contentDescription = if (expanded.value) "Tutup" else "Buka",
                tint = Color(0xFF616161),
                modifier = Modifier.rotate(if (expanded.value) 180f else 0f)
            )
        }
        AnimatedVisibility(
            visible = expanded.value
        ) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                PresenceValueCell(entry.masuk, modifier = Modifier.weight(1f))
                PresenceValueCell(entry.pulang, modifier = Modifier.weight(1f))
                PresenceValueCell(
                    entry.lembur, modifier = Modifier.weight(1f),
                    photoUrl = entry.lemburFoto,
                    onClick = { showPhotoModal.value = entry.lemburFoto }
                )
                PresenceValueCell(
                    entry.selesai, modifier = Modifier.weight(1f),
                    photoUrl = entry.selesaiFoto,
                    onClick = { showPhotoModal.value = entry.selesaiFoto }
                )
                // Only a cell with positive hours gets a click handler, which opens the overtime
                // letter. Otherwise it shows "-" and is not clickable.
                PresenceValueCell(
                    if (entry.jam > 0) "${entry.jam}" else "-",
                    modifier = Modifier.weight(0.6f),
                    onClick = if (entry.jam > 0) { { showOvertimeDialog.value = true } } else null
                )
            }
        }
        showPhotoModal.value?.let { url ->
            PhotoModal(
                url = url,
                onDismiss = { showPhotoModal.value = null },
                client = client
            )
        }
        if (showOvertimeDialog.value) {
            // Keperluan kosong → pakai customer pegawai
            val locationDesc = entry.locationDesc?.ifBlank { null } ?: empCustomer
            // The letter receives the display copy, so it shows the converted times.
            OvertimeLetterDialog(
                entry,
                peopleCode,
                appCode,
                locationDesc,
                empLocation,
                empPeopleName,
                empPeopleCode,
                empJabatan,
                jntSignUrl,
                client,
                { showOvertimeDialog.value = false }
            )
        }
    }
}

@Composable
private fun PresenceValueCell(
    text: String,
    modifier: Modifier = Modifier,
    photoUrl: String? = null,
    onClick: (() -> Unit)? = null
) {
    // A cell counts as clickable when it has a photo URL or a handler. The text colour depends on
    // whether the value is blank, clickable, or neither.
    val clickable = photoUrl != null || onClick != null
    Text(
        text = if (text.isBlank()) "-" else text,
        modifier = modifier
            .combinedClickable(
                onLongClick = {},
                onClick = onClick ?: {}
            )
            .pointerInput(clickable) {
                if (clickable) detectTapGestures { onClick?.invoke() }
            },
        color = when {
            text.isBlank() -> Color(0xFFE0E0E0)
            clickable -> Color(0xFF1976D2)
            else -> Color(0xFF035407)
        },
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Konversi jam dari WIB ke zona waktu pegawai.
 * wibOffset = wibShift - 7 (hasil dari resolvedShift).
 * Jika wibOffset == 0 atau waktu kosong, kembalikan nilai asli tanpa perubahan.
 */
internal fun convertWibTime(time: String, wibOffset: Int): String {
    if (wibOffset == 0 || time.isBlank()) return time
    val trimmed = time.trim()
    // These placeholders come back trimmed but not shifted, so "00:00" still means "no time" and
    // is not moved to another hour.
    if (trimmed == "-" || trimmed == "--:--" || trimmed == "00:00") return trimmed
    val parts = trimmed.split(":")
    if (parts.size < 2) return trimmed
    val hh = parts[0].toIntOrNull() ?: return trimmed
    // Minutes are kept as written, at most two characters. For example, " 07:05 " keeps "05".
    val mm = parts[1].trim().take(2)
    // "24" is treated as midnight before the shift, so "24:10" at +1 becomes "01:10".
    val norm = if (hh == 24) 0 else hh
    // The double modulo keeps the hour inside 0–23 for negative offsets. For example, "00:15" at
    // -1 gives ((0 - 1) % 24 + 24) % 24 = 23, which is "23:15". "23:30" at +1 gives "00:30".
    val converted = ((norm + wibOffset) % 24 + 24) % 24
    // When seconds are present, they are kept and padded to two digits. The date is never changed
    // when the hour wraps.
    return if (parts.size >= 3)
        "${converted.toString().padStart(2, '0')}:$mm:${parts[2].trim().take(2).padStart(2, '0')}"
    else
        "${converted.toString().padStart(2, '0')}:$mm"
}

@OptIn(ExperimentalEncodingApi::class)
@Composable
private fun PhotoModal(
    url: String,
    onDismiss: () -> Unit,
    client: ApiClient
) {
    val image = remember(url) { mutableStateOf<ImageBitmap?>(null) }
    val loading = remember(url) { mutableStateOf(true) }
    val loadError = remember(url) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    LaunchedEffect(url) {
        scope.launch {
            loading.value = true
            loadError.value = null
            try {
                // Absolute URLs under the API host are reduced to a relative path. For example,
                // with `baseUrl` "B/api" the prefix is "B", and "B/uploads/x.jpg" becomes
                // "uploads/x.jpg". Other URLs are sent as they are.
                val relativePath = if (url.startsWith("http")) {
                    val apiBase = client.baseUrl.removeSuffix("/api").trimEnd('/')
                    apiBase.let {
                        if (url.startsWith("$it/")) url.substring(it.length + 1) else url
                    }
                } else url

                val response = client.presenceGetPhoto(relativePath)
                // The photo arrives as a base64 string in `data`. An empty decoded result gets its
                // own message. A decode failure ends in the catch, and that message is shown.
                val bytes = Base64.decode(response.data.jsonPrimitive.content)
                if (bytes.isEmpty()) {
                    loadError.value = "Foto kosong"
                } else {
                    image.value = bytes.decodeToImageBitmap()
                }
            } catch (e: Exception) {
                loadError.value = e.message ?: "Gagal memuat foto"
            } finally {
                loading.value = false
            }
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { closeButtonText() }
        },
        title = { overtimePhotoLabel() },
        text = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                if (loading.value) {
                    CircularProgressIndicator(Modifier.size(48.dp))
                } else if (loadError.value != null) {
                    Text(
                        loadError.value ?: "",
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else if (image.value != null) {
                    // Zoom and pan reset for each URL. The scale multiplies with each pinch, so
                    // two 1.5x pinches give 2.25x, and the offset adds up the pans.
                    var scale by remember(url) { mutableStateOf(1f) }
                    var offset by remember(url) { mutableStateOf(Offset.Zero) }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(360.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.Black)
                            // Pinch-to-zoom + pan
                            .pointerInput(url) {
                                detectTransformGestures { _, pan, zoom, _ ->
                                    scale = scale * zoom
                                    offset = offset + pan
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            bitmap = image.value!!,
                            contentDescription = "Foto lembur (pinch untuk zoom)",
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer(
                                    scaleX = scale,
                                    scaleY = scale,
                                    translationX = offset.x,
                                    translationY = offset.y
                                ),
                            contentScale = ContentScale.Fit
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "Pinch untuk zoom, geser untuk pan",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF9E9E9E),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    Text("Tidak ada foto", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    )
}

/**
 * Parse respons laporan kehadiran: objek dengan "rows" atau array langsung
 * (TANGGAL/MASUK/PULANG/LEMBUR/SELESAI/JAM dan kolom lembur).
 */
fun parsePresenceReport(data: JsonElement): List<PresenceReportEntry> {
    // Two response shapes are accepted: an object with a "rows" array, or a bare array. Anything
    // else yields an empty list.
    val array = when {
        data is JsonObject && data.containsKey("rows") ->
            data["rows"]?.jsonArray
        data is JsonArray -> data
        else -> null
    }
    if (array == null || array.isEmpty()) return emptyList()
    return array.mapNotNull { element ->
        val obj = element.jsonObject
        // Rows without TANGGAL are dropped. Missing text columns become "", and a JAM that is
        // missing or not an integer becomes 0. The constructor arguments are positional, so their
        // order must follow `PresenceReportEntry`.
        val tanggal = obj["TANGGAL"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
        PresenceReportEntry(
            tanggal,
            obj["MASUK"]?.jsonPrimitive?.contentOrNull ?: "",
            obj["PULANG"]?.jsonPrimitive?.contentOrNull ?: "",
            obj["LEMBUR"]?.jsonPrimitive?.contentOrNull ?: "",
            obj["SELESAI"]?.jsonPrimitive?.contentOrNull ?: "",
            obj["JAM"]?.jsonPrimitive?.intOrNull ?: 0,
            obj["LEMBUR_FOTO"]?.jsonPrimitive?.contentOrNull,
            obj["SELESAI_FOTO"]?.jsonPrimitive?.contentOrNull,
            obj["KEPERLUAN"]?.jsonPrimitive?.contentOrNull ?: "",
            obj["OVT_RESULT"]?.jsonPrimitive?.contentOrNull
                ?: obj["ovt_result"]?.jsonPrimitive?.contentOrNull ?: "",
            obj["OVT_ORDER_NAME"]?.jsonPrimitive?.contentOrNull,
            obj["OVT_ORDER_JOB"]?.jsonPrimitive?.contentOrNull,
            obj["OVT_USER_NAME"]?.jsonPrimitive?.contentOrNull,
            obj["OVT_USER_JOB"]?.jsonPrimitive?.contentOrNull,
            obj["OVT_KNOWN_NAME"]?.jsonPrimitive?.contentOrNull,
            obj["OVT_KNOWN_JOB"]?.jsonPrimitive?.contentOrNull,
            obj["OVT_LOCATION_DESC"]?.jsonPrimitive?.contentOrNull
        )
    }
}

/**
 * A public wrapper, so `overtimeLetterDate` can share the accordion's date format.
 */
fun presenceDateLabelPublic(tanggal: String): String = presenceDateLabel(tanggal)

private fun presenceDateLabel(tanggal: String): String {
    // Expects "yyyy-mm-dd". The day is zero-padded and the year is copied as given, so "2026-3-5"
    // becomes "05 Maret 2026". A wrong part count, non-numeric parts or a month outside 1–12
    // return the input unchanged.
    val p = tanggal.split("-")
    if (p.size != 3) return tanggal
    val yyyy = p[0]
    val mm = p[1].toIntOrNull() ?: return tanggal
    val dd = p[2].toIntOrNull() ?: return tanggal
    val month = PRESENCE_MONTHS.getOrNull(mm - 1) ?: return tanggal
    return "${dd.toString().padStart(2, '0')} $month $yyyy"
}

@Composable
private fun RowScope.closeButtonText() {
    Text("Tutup")
}

@Composable
private fun overtimePhotoLabel() {
    Text("Foto Lembur")
}
