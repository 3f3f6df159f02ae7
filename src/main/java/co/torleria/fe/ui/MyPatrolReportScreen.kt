/*
 * Shows the signed-in employee's patrol checks for one month, grouped by day, with a photo dialog
 * for any tapped check. The month is a single integer, year * 12 + zero-based month, held in
 * `month`. `PatrolMonthBar` steps it by one, and that change restarts the loading effect. Each
 * `PatrolEntryRow` writes its entry into the shared `photoEntry` state. `PatrolPhotoDialog` is
 * composed on every pass but shows only while that state is non-null, and closing it resets the
 * state to null. The same bar, row and dialog are `internal`, so other patrol screens in the
 * module can reuse them with their own states.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.api.ApiClient
import co.torleria.fe.currentMonth
import co.torleria.fe.currentYear
import co.torleria.fe.formatClockWithOffset
import co.torleria.fe.groupPatrolReportByDay
import co.torleria.fe.parsePatrolReport
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun patrolReportBackIcon() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        "Kembali",
        Modifier.size(24.dp),
        MaterialTheme.colorScheme.onSurface,
    )
}

/** Bulan laporan patroli: dua tombol geser bulan dan label "MM/yyyy". */
@Composable
internal fun PatrolMonthBar(month: MutableState<Int>) {
    // Works on the single month index. For example, 24314 displays as 24314 % 12 + 1 = 3 and 24314
    // / 12 = 2026, giving "Periode 03/2026". Stepping back from 24312 (01/2026) gives 24311, which
    // is 12/2025, so year boundaries need no special case.
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton({ month.value-- }) { Text("<") }
        Text("Periode %02d/%04d".format(month.value % 12 + 1, month.value / 12), Modifier.weight(1f), fontWeight = FontWeight.Bold)
        TextButton({ month.value++ }) { Text(">") }
    }
}

/** Satu baris cek patroli: jam, titik dan catatan; ketuk untuk melihat fotonya. */
@Composable
internal fun PatrolEntryRow(entry: PatrolReportEntry, photoEntry: MutableState<PatrolReportEntry?>, withDate: Boolean = false) {
    // Tapping anywhere in the row puts this entry into `photoEntry`, which is what opens
    // `PatrolPhotoDialog`.
    Column(Modifier.fillMaxWidth().clickable { photoEntry.value = entry }.padding(vertical = 6.dp)) {
        val time = formatClockWithOffset(entry.epochMs, entry.utcOffset)
        // The location name is preferred and `pointCode` is used when it is blank. The date prefix
        // appears only with `withDate`, for lists that are not already under a day heading.
        Text((if (withDate) patrolDate(entry.utcOffset, entry.epochMs) + " " else "") + "$time  ${entry.locName.ifBlank { entry.pointCode }}", fontWeight = FontWeight.Bold)
        if (entry.notes.isNotBlank()) Text(entry.notes, style = MaterialTheme.typography.bodySmall)
    }
}

/** Foto cek patroli dari server, bisa di-zoom dan disimpan ke galeri. */
@Composable
internal fun PatrolPhotoDialog(apiClient: ApiClient, photoEntry: MutableState<PatrolReportEntry?>) {
    // Nothing is composed while no entry is selected, so callers can place this dialog
    // unconditionally.
    val entry = photoEntry.value ?: return
    // The photo, error, loading, message and zoom states are keyed on the entry, so opening
    // another check starts from a spinner at 1x zoom with no offset.
    val photoBytes = remember(entry) { mutableStateOf<ByteArray?>(null) }
    val photoBitmap = remember(entry) { mutableStateOf<ImageBitmap?>(null) }
    val photoError = remember(entry) { mutableStateOf<String?>(null) }
    val photoLoading = remember(entry) { mutableStateOf(true) }
    // `downloading` is not keyed on the entry, so a save still running keeps the button disabled
    // after switching to another photo.
    val downloading = remember { mutableStateOf(false) }
    val saveMessage = remember(entry) { mutableStateOf<String?>(null) }
    val scale = remember(entry) { mutableStateOf(1f) }
    val offset = remember(entry) { mutableStateOf(Offset.Zero) }
    LaunchedEffect(entry) { loadPatrolPhoto(apiClient, entry, photoBytes, photoBitmap, photoError, photoLoading) }
    AlertDialog(
        onDismissRequest = { photoEntry.value = null },
        title = { Text(entry.locName.ifBlank { "Foto Patroli" }) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // While loading, a spinner is shown. Once a bitmap exists, it is shown with zoom
                // and pan. If neither holds, only the error or save message lines below appear.
                when {
                    photoLoading.value -> CircularProgressIndicator()
                    // The gesture handler writes `scale` and `offset`, and `graphicsLayer` reads
                    // them back on each recomposition. Keying `pointerInput` on the entry restarts
                    // the handler for each new photo.
                    photoBitmap.value != null -> Image(photoBitmap.value!!, "Foto patroli", Modifier.fillMaxWidth().height(320.dp)
                        .pointerInput(entry, PhotoTransformHandler(scale, offset))
                        .graphicsLayer(scaleX = scale.value, scaleY = scale.value, translationX = offset.value.x, translationY = offset.value.y))
                }
                photoError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                saveMessage.value?.let { Text(it) }
            }
        },
        confirmButton = {
            TextButton({
                // The flag is set before `savePatrolPhoto` is called, so the button disables at
                // once. The states the save reports into are passed along to it.
                photoBytes.value?.let { downloading.value = true; savePatrolPhoto(it, photoEntry, downloading, photoError, saveMessage) }
            }, enabled = photoBytes.value != null && !downloading.value) { Text("Simpan") }
        },
        dismissButton = { TextButton({ photoEntry.value = null }) { Text("Tutup") } },
    )
}

/** Laporan patroli milik pegawai per bulan, dikelompokkan per hari, terbaru di atas. */
@Composable
fun MyPatrolReportScreen(client: ApiClient, peopleCode: String, appCode: String?, onBack: () -> Unit) {
    // Starts at the current month in the same index form. For example, March 2026 is 2026 * 12 + 3
    // - 1 = 24314.
    val month = remember { mutableStateOf(currentYear() * 12 + currentMonth() - 1) }
    val entries = remember { mutableStateOf<List<PatrolReportEntry>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val photoEntry = remember { mutableStateOf<PatrolReportEntry?>(null) }
    // Runs again each time the month changes. Clearing both `entries` and `error` first is what
    // makes the spinner condition below true during the load.
    LaunchedEffect(month.value) {
        entries.value = null; error.value = null
        try {
            // YEAR and MONTH are decoded from the index the same way the month bar displays them.
            // A null `appCode` is sent as an empty string.
            val r = client.call("patrol_report", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode.orEmpty(),
                "YEAR" to (month.value / 12).toString(), "MONTH" to (month.value % 12 + 1).toString()))
            // Entries are sorted with `PatrolEntryNewestFirst` before grouping. A failed call with
            // a blank message falls back to the generic text.
            if (r.success) entries.value = parsePatrolReport(r.data).sortedWith(PatrolEntryNewestFirst())
            else error.value = r.message.ifBlank { "Gagal memuat laporan patroli" }
        } catch (e: Exception) {
            error.value = e.message ?: "Gagal memuat laporan patroli"
        }
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Laporan Patroli Saya", onBack)
        PatrolMonthBar(month)
        error.value?.let { Text(it, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
        // The spinner shows only while neither a list nor an error exists. An empty list shows the
        // "no patrol" text instead.
        if (entries.value == null && error.value == null) CircularProgressIndicator(Modifier.padding(24.dp))
        if (entries.value?.isEmpty() == true) Text("Belum ada patroli", Modifier.padding(12.dp))
        LazyColumn(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            items(groupPatrolReportByDay(entries.value.orEmpty())) { day ->
                Text(day.label, Modifier.padding(top = 10.dp), fontWeight = FontWeight.Bold, color = colorHeader)
                // Rows here omit the date, because the day label above them already carries it.
                day.entries.forEach { PatrolEntryRow(it, photoEntry) }
            }
        }
    }
    PatrolPhotoDialog(client, photoEntry)
}
