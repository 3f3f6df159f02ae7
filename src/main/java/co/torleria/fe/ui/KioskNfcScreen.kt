/*
 * Shows a kiosk screen that records attendance when an NFC card is tapped against the phone. Known
 * NFC points come first from the prefs cache, then from `client.kioskNfc`, which replaces the
 * cache on success. Each recognised tag is queued as a local presence record before any upload is
 * tried, and the record is removed only after the server accepts it. A 10-second heartbeat flushes
 * whatever is still queued. Today's schedule sets reminders and picks the default mode until the
 * user taps a mode card.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.torleria.fe.NfcPresenceRecord
import co.torleria.fe.ScheduleResult
import co.torleria.fe.api.ApiClient
import co.torleria.fe.formatEpochClock
import co.torleria.fe.formatEpochClockSeconds
import co.torleria.fe.getCurrentTimeMillis
import co.torleria.fe.enqueueNfcPresence
import co.torleria.fe.flushPendingNfcPresence
import co.torleria.fe.overtimeReminderDelayMillis
import co.torleria.fe.findNextWorkingSchedule
import co.torleria.fe.todaysSchedule
import co.torleria.fe.tomorrowIsoDate
import co.torleria.fe.pendingNfcPresenceCount
import co.torleria.fe.removeNfcPresenceRecord
import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import co.torleria.fe.scheduleAbsenReminders
import co.torleria.fe.scheduleOvertimeReminder
import co.torleria.fe.Nfc_androidKt.setNfcForegroundListener
import co.torleria.fe.platform.BackHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

/**
 * Prefs key that `cacheNfcPoints` writes the point list under and `loadCachedNfcPoints` reads it
 * from.
 */
private const val NFC_POINT_CACHE_KEY = "nfc_point_cache"

/**
 * `ignoreUnknownKeys` lets cached JSON that has extra fields still decode instead of failing and
 * falling back to an empty list.
 */
private val nfcPointJson = Json { ignoreUnknownKeys = true }

/**
 * Attendance screen for one person and device. `peopleCode` and `appCode` key the point and
 * schedule loading, and a null `appCode` is sent as "" everywhere. All UI state below is
 * `remember`ed, so it survives recomposition but is lost when the screen leaves composition.
 */
@Composable
fun KioskNfcScreen(
    client: ApiClient,
    deviceId: String,
    peopleCode: String,
    appCode: String?,
    onBack: () -> Unit = {},
) {
    // Passing `true` intercepts every back press and routes it to `onBack`.
    BackHandler(true) { onBack() }
    val scope = rememberCoroutineScope()
    // Starting from the cache lets tags match while the network load is running, or when it fails
    // offline.
    var points by remember { mutableStateOf(loadCachedNfcPoints()) }
    var loading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Called with no schedule times, so the hour rule decides: before 12:00 gives MASUK, later
    // gives PULANG.
    var selected by remember { mutableStateOf(defaultNfcMode()) }
    // Set by any mode card tap; once true, schedule results no longer overwrite `selected`.
    var userTouched by remember { mutableStateOf(false) }
    var nfcTag by remember { mutableStateOf<String?>(null) }
    var clockInTime by remember { mutableStateOf("") }
    var clockOutTime by remember { mutableStateOf("") }
    var statusText by remember { mutableStateOf("Tempekan HP ke kartu NFC.") }
    // Mirrors the size of the offline queue; it is re-read after each enqueue, upload attempt and
    // heartbeat flush.
    var pendingCount by remember { mutableStateOf(pendingNfcPresenceCount()) }

    // Records one tap for `point` in `mode`. It queues the record synchronously, then uploads in
    // the background, so the listener returns at once.
    fun savePresence(point: NfcPoint, mode: NfcMode) {
        // This timestamp is stored in the record and is also the key passed to
        // `removeNfcPresenceRecord` after a successful upload.
        val now = getCurrentTimeMillis()
        // Catat dulu ke antrean sebelum coba upload, agar entri tetap tersimpan bila upload gagal.
        enqueueNfcPresence(NfcPresenceRecord(peopleCode, appCode ?: "", deviceId, mode.apiMode, point.code, point.name, now, false))
        pendingCount = pendingNfcPresenceCount()
        scope.launch {
            // `runCatching` turns a thrown exception into null, so network errors and server
            // rejections both take the same offline branch below.
            val result = runCatching {
                client.savePresence(deviceId, peopleCode, mode.apiMode, appCode ?: "")
            }.getOrNull()
            // On failure the queued record stays in place, for the heartbeat flush to upload
            // later.
            if (result == null || !result.success) {
                statusText = "Internet tidak tersedia. Absen disimpan & akan di-upload otomatis."
                pendingCount = pendingNfcPresenceCount()
                return@launch
            }
            // Lembur masuk sukses: jadwalkan reminder lembur.
            if (mode.apiMode == "ovt_in") {
                // Only a successful `ovt_in` schedules a reminder, and only when
                // `overtimeReminderDelayMillis` returns a delay; null skips it.
                overtimeReminderDelayMillis(client, peopleCode, appCode ?: "")?.let {
                    scheduleOvertimeReminder(peopleCode, appCode, client.baseUrl, it)
                }
            }
            // Upload sukses → keluarkan dari antrean.
            removeNfcPresenceRecord(now)
            // The status shows the point's name and the mode label, e.g. "Gate A: Masuk tercatat
            // (online)." for a point named Gate A.
            statusText = "${point.name}: ${mode.label} tercatat (online)."
            pendingCount = pendingNfcPresenceCount()
        }
    }

    // Detik berjalan real-time, ditampilkan saat mode Lembur.
    var nowMillis by remember { mutableLongStateOf(0L) }
    // Ticks once a second for as long as the screen is shown, whatever the mode; only the overtime
    // modes display `nowMillis`.
    LaunchedEffect(Unit) {
        while (true) {
            nowMillis = getCurrentTimeMillis()
            delay(1.seconds)
        }
    }
    // Listener NFC dipasang sekali selama screen tampil.
    DisposableEffect(Unit) {
        // `points` and `selected` are state-backed, so the lambda reads their current values at
        // tap time, not the values from when it was installed.
        setNfcForegroundListener { tag ->
            if (tag != null && tag.isNotBlank()) {
                nfcTag = tag
                val normalized = normalizeNfc(tag)
                // Both sides are normalized, so "04:a1:b2" matches a stored "04A1B2". If several
                // points share a code, the first in list order wins.
                val point = points.firstOrNull { normalizeNfc(it.nfcCode) == normalized }
                if (point == null) {
                    statusText = "Kartu tidak dikenal / bukan titik absen."
                } else {
                    statusText = "${point.name} dikenali. Menyimpan ${selected.label}..."
                    savePresence(point, selected)
                }
            }
        }
        NfcDisposable()
    }

    // Restarts whenever `peopleCode` or `appCode` changes, reloading both the points and the
    // schedule.
    LaunchedEffect(peopleCode, appCode) {
        loading = true
        loadError = null
        val result = try {
            client.kioskNfc(peopleCode, appCode ?: "")
        } catch (e: Exception) {
            // An exception leaves `result` null and uses its message, or a fixed text if it has
            // none.
            loadError = e.message ?: "Gagal memuat titik absen NFC"
            null
        }
        if (result != null && result.success) {
            // Each element needs a point code (CODE, then GEO_CODE, then REC_ID) and a tag code
            // (NFC_CODE, then NFC), or it is dropped. For example, {"GEO_CODE":"G1","NFC":"04a1"}
            // gives NfcPoint(code "G1", name "G1", nfcCode "04a1"), because the name falls back to
            // the code.
            points = result.data.jsonArray.mapNotNull { el ->
                val obj = el.jsonObject
                val code = obj["CODE"]?.jsonPrimitive?.contentOrNull
                    ?: obj["GEO_CODE"]?.jsonPrimitive?.contentOrNull
                    ?: obj["REC_ID"]?.jsonPrimitive?.contentOrNull
                val nfc = obj["NFC_CODE"]?.jsonPrimitive?.contentOrNull
                    ?: obj["NFC"]?.jsonPrimitive?.contentOrNull
                if (code == null || nfc == null) null else NfcPoint(
                    code = code,
                    name = obj["NAME"]?.jsonPrimitive?.contentOrNull
                        ?: obj["GEO_NAME"]?.jsonPrimitive?.contentOrNull
                        ?: code,
                    nfcCode = nfc,
                )
            }
            // A successful load overwrites the cache even when the list is empty.
            cacheNfcPoints(points)
            statusText = if (points.isEmpty()) "Belum ada titik absen NFC. Hadapkan HP ke kartu." else "Hadapkan HP ke kartu NFC titik absen."
        } else if (loadError == null) {
            // The server answered but not with success, so its message is shown; a null message
            // shows no error. On every failure `points` keeps its cached value.
            loadError = result?.message
        }
        // Cleared before the schedule call, so the scan area appears without waiting for it.
        loading = false

        // Runs after the point load whatever that load's outcome was.
        when (val schedule = todaysSchedule(client, peopleCode, appCode ?: "")) {
            is ScheduleResult.Error -> {
                // Gagal memuat jadwal: jangan anggap libur — biarkan mode default tanpa reminder.
            }
            is ScheduleResult.Off -> {
                // For a day off, reminders target the next working schedule from tomorrow on; if
                // none is found, `resetOnly` is true. The times are cleared, and overtime-in
                // becomes the default because there is no regular shift.
                val next = findNextWorkingSchedule(client, peopleCode, appCode ?: "", tomorrowIsoDate())
                scheduleAbsenReminders(
                    clockInWorking = next?.get("CLOCK_IN_TIME")?.jsonPrimitive?.contentOrNull,
                    clockOutWorking = next?.get("CLOCK_OUT_TIME")?.jsonPrimitive?.contentOrNull,
                    peopleCode = peopleCode, appCode = appCode, baseUrl = client.baseUrl,
                    workDate = next?.get("WORK_DATE")?.jsonPrimitive?.contentOrNull,
                    nextDay = next?.get("NEXT_DAY")?.jsonPrimitive?.contentOrNull == "true",
                    resetOnly = next == null,
                )
                clockInTime = ""
                clockOutTime = ""
                if (!userTouched) {
                    selected = NfcMode.LEMBUR_MASUK
                }
            }
            is ScheduleResult.Working -> {
                // For a working day, both times feed the reminders and `defaultNfcMode`, which
                // then chooses between MASUK and PULANG.
                val todays = schedule.schedule
                val inTime = todays["CLOCK_IN_TIME"]?.jsonPrimitive?.contentOrNull
                val outTime = todays["CLOCK_OUT_TIME"]?.jsonPrimitive?.contentOrNull
                val date = todays["WORK_DATE"]?.jsonPrimitive?.contentOrNull
                val nextDay = todays["NEXT_DAY"]?.jsonPrimitive?.contentOrNull
                scheduleAbsenReminders(
                    clockInWorking = inTime, clockOutWorking = outTime,
                    peopleCode = peopleCode, appCode = appCode, baseUrl = client.baseUrl,
                    workDate = date, nextDay = nextDay == "true", resetOnly = false,
                )
                clockInTime = inTime ?: ""
                clockOutTime = outTime ?: ""
                if (!userTouched) {
                    selected = defaultNfcMode(clockInTime = clockInTime, clockOutTime = clockOutTime)
                }
            }
        }
    }

    // Heartbeat: coba upload antrean tiap 10 detik.
    // Berhenti saat screen di-dispose (LaunchedEffect coroutine di-cancel).
    LaunchedEffect(Unit) {
        while (true) {
            // The first flush happens 10 seconds after the screen opens, not immediately.
            delay(10.seconds)
            // Each flush runs in its own coroutine on the screen scope, so a slow flush does not
            // hold up the next tick.
            scope.launch {
                flushPendingNfcPresence(client)
                pendingCount = pendingNfcPresenceCount()
            }
        }
    }

    // Header di atas, area scan mengisi sisa tinggi, panel jadwal & mode di bawah.
    // Tap card untuk pilih mode.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0B0B0B)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Header on top, then the scan area takes all remaining height through `weight(1f)`,
            // then the schedule and mode panel at the bottom.
            ScreenHeader("Absen NFC", onBack)
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // The placeholder shows only while loading with an empty cache; with cached
                // points, the scan UI appears during the load.
                if (loading && points.isEmpty()) {
                    Text("Memuat titik absen...", color = Color(0xFFAAAAAA), style = MaterialTheme.typography.bodyLarge)
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Turns green after the first tag of any kind is read and stays green,
                        // because `nfcTag` is never cleared.
                        NfcScanIcon(scanned = nfcTag != null)
                        Spacer(Modifier.height(16.dp))
                        // Shows the normalized form of the last tag read, even when it matched no
                        // point.
                        Text(
                            text = nfcTag?.let { "Kartu dibaca: ${normalizeNfc(it)}" } ?: "Menunggu kartu NFC...",
                            color = Color(0xFFFFD54F),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                        loadError?.let {
                            Spacer(Modifier.height(8.dp))
                            Text(text = it, color = Color(0xFFFF8888), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
                        }
                        // Belum ada data titik di device & gagal load (offline) = cache kosong.
                        if (points.isEmpty() && loadError != null) {
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = "Belum ada data titik NFC lokal. Hubungkan internet sekali untuk memuat, atau gunakan kartu yang sudah terdaftar.",
                                color = Color(0xFFFFCC80),
                                style = MaterialTheme.typography.bodySmall,
                                textAlign = TextAlign.Center,
                            )
                        }
                        // Hidden once the queue is empty.
                        if (pendingCount > 0) {
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = "$pendingCount absen menunggu di-upload (offline).",
                                color = Color(0xFFFFCC80),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1A1A1A))
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Jadwal :",
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f),
                    )
                    // Lembur: detik berjalan (nowMillis). Selain lembur: HH:mm statis sesuai mode.
                    val timeText = when (selected) {
                        NfcMode.MASUK -> clockInTime
                        NfcMode.PULANG -> clockOutTime
                        NfcMode.LEMBUR_MASUK, NfcMode.LEMBUR_PULANG -> formatEpochClockSeconds(nowMillis)
                    }
                    Text(
                        text = timeText.ifBlank { "--:--" },
                        color = Color(0xFFFFD54F),
                        fontWeight = FontWeight.Bold,
                        fontSize = 28.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(text = statusText, color = Color.White, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(12.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Every card tap sets `userTouched`, so a later schedule load keeps the user's
                    // choice; it also resets the status prompt.
                    NfcModeCard(
                        NfcMode.MASUK,
                        selected == NfcMode.MASUK,
                        { userTouched = true; selected = NfcMode.MASUK; statusText = "Hadapkan HP ke kartu NFC titik absen." },
                        Modifier.weight(1f),
                    )
                    NfcModeCard(
                        NfcMode.PULANG,
                        selected == NfcMode.PULANG,
                        { userTouched = true; selected = NfcMode.PULANG; statusText = "Hadapkan HP ke kartu NFC titik absen." },
                        Modifier.weight(1f),
                    )
                }
                Spacer(Modifier.height(12.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    NfcModeCard(
                        NfcMode.LEMBUR_MASUK,
                        selected == NfcMode.LEMBUR_MASUK,
                        { userTouched = true; selected = NfcMode.LEMBUR_MASUK; statusText = "Hadapkan HP ke kartu NFC titik absen." },
                        Modifier.weight(1f),
                    )
                    NfcModeCard(
                        NfcMode.LEMBUR_PULANG,
                        selected == NfcMode.LEMBUR_PULANG,
                        { userTouched = true; selected = NfcMode.LEMBUR_PULANG; statusText = "Hadapkan HP ke kartu NFC titik absen." },
                        Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Draws a 168dp-high tappable card. When selected, it uses `mode.selectedColor` with white text;
 * otherwise a light grey fill with dark text. The border always uses `mode.borderColor`, and the
 * fixed height keeps cards in one row level.
 */
@Composable
private fun NfcModeCard(mode: NfcMode, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val background = if (selected) mode.selectedColor else Color(0xFFF5F5F5)
    val contentColor = if (selected) Color.White else Color(0xFF333333)
    // Semua card tinggi sama (168dp), ikon & label di tengah.
    Column(
        modifier = modifier
            .height(168.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(background)
            .border(width = 2.dp, color = mode.borderColor, shape = RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(mode.iconRes), contentDescription = mode.contentDesc, modifier = Modifier.size(72.dp), contentScale = ContentScale.Fit)
        Spacer(Modifier.height(8.dp))
        Text(mode.label, color = contentColor, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}

/**
 * Draws a 140dp circle labelled "NFC", grey while waiting and green once `scanned` is true.
 */
@Composable
private fun NfcScanIcon(scanned: Boolean) {
    Box(
        modifier = Modifier.height(140.dp).width(140.dp).clip(CircleShape)
            .background(if (scanned) Color(0xFF035407) else Color(0xFF2A2A2A))
            .border(2.dp, if (scanned) Color(0xFF4CAF50) else Color(0xFF616161), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = "NFC", color = if (scanned) Color.White else Color(0xFFAAAAAA), fontWeight = FontWeight.Bold, fontSize = 32.sp)
    }
}

/**
 * Returns an empty list when the key is absent or the stored text fails to decode, so a corrupt
 * cache never stops the screen.
 */
private fun loadCachedNfcPoints(): List<NfcPoint> {
    val raw = readPrefs(NFC_POINT_CACHE_KEY) ?: return emptyList()
    return runCatching { nfcPointJson.decodeFromString(ListSerializer(NfcPoint.serializer()), raw) }.getOrElse { emptyList() }
}

private fun cacheNfcPoints(points: List<NfcPoint>) {
    // Stores the whole list as one JSON array, replacing any previous value.
    writePrefs(NFC_POINT_CACHE_KEY, nfcPointJson.encodeToString(ListSerializer(NfcPoint.serializer()), points))
}

// Ambil hanya digit heksadesimal (huruf besar) dari ID kartu.
private fun normalizeNfc(raw: String): String =
    raw.uppercase(Locale.ROOT).filter { it in '0'..'9' || it in 'A'..'F' }

/**
 * Parses "H:M" into minutes after midnight, e.g. "07:30" → 450 and "7:5" → 425. It returns null
 * unless there is exactly one colon with integer parts, so "07:30:00" → null. Parts are not
 * range-checked, so "25:99" → 1599.
 */
private fun hhmmToMinutes(hhmm: String): Int? {
    val parts = hhmm.split(':')
    if (parts.size != 2) return null
    val h = parts[0].toIntOrNull() ?: return null
    val m = parts[1].toIntOrNull() ?: return null
    return h * 60 + m
}

/**
 * Picks a default mode from the current time and the shift times; when any time fails to parse, it
 * falls back to an hour rule.
 */
private fun defaultNfcMode(clockInTime: String = "", clockOutTime: String = ""): NfcMode {
    // If this text does not parse as H:M, `nowMin` is null and the hour fallback at the end
    // applies.
    val now = formatEpochClock(getCurrentTimeMillis())
    val nowMin = hhmmToMinutes(now)
    val inMin = hhmmToMinutes(clockInTime)
    val outMin = hhmmToMinutes(clockOutTime)
    if (nowMin != null && inMin != null && outMin != null) {
        // Day shift, e.g. 08:00–17:00: at 07:00 the result is MASUK; at 12:00 or 18:00 it is
        // PULANG.
        if (inMin < outMin) {
            return when {
                nowMin < inMin -> NfcMode.MASUK
                // Both remaining branches give PULANG, so any time at or after clock-in selects
                // PULANG.
                nowMin < outMin -> NfcMode.PULANG
                else -> NfcMode.PULANG
            }
        } else {
            // Shift melintasi tengah malam (cth 19:00–07:00): gap siang = masuk.
            return if (nowMin < inMin && nowMin >= outMin) NfcMode.MASUK else NfcMode.PULANG
        }
    }
    // Hour 12 or later gives PULANG, and an earlier hour gives MASUK. An unparseable hour counts
    // as 0, which gives MASUK.
    return if ((now.substringBefore(':').toIntOrNull() ?: 0) >= 12) NfcMode.PULANG else NfcMode.MASUK
}
