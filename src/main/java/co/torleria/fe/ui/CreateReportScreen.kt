/*
 * Collects one activity report (date, start and end time, free text and any number of photos) and
 * submits it in the background. Every field is a remembered state holder. Gallery and camera
 * results both go through onImageBytes, which decodes a preview and appends the photo to the list.
 * Submitting checks the text, turns all photos into one comma-joined base64 string and marks the
 * screen as sending. It then hands the state holders to sendReport; those holders drive the
 * progress bar, the error line and the success dialog.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import co.torleria.fe.SimpleDate
import co.torleria.fe.api.ApiClient
import java.util.Calendar
import java.util.TimeZone
import kotlin.io.encoding.Base64
import kotlinx.coroutines.launch

/** Buat laporan kegiatan: tanggal, jam mulai/selesai, isi, dan foto dari galeri atau kamera. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateReportScreen(client: ApiClient, peopleCode: String, appCode: String?, onBack: () -> Unit) {
    // Calendar.MONTH is zero-based, hence the + 1 (March reads as 2 and becomes 3). remember fixes
    // the value for the life of the screen, so a screen left open past midnight still defaults to
    // the earlier day.
    val today = remember { Calendar.getInstance().let { SimpleDate(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH]) } }
    val reportDate = remember { mutableStateOf(today) }
    val startTime = remember { mutableStateOf("") }
    val endTime = remember { mutableStateOf("") }
    val text = remember { mutableStateOf("") }
    // Each photo keeps its raw bytes, which are what gets encoded for upload, beside a decoded
    // preview. A null preview still keeps the photo but shows only a grey tile.
    val photos = remember { mutableStateOf<List<Pair<ByteArray, ImageBitmap?>>>(emptyList()) }
    val uploadProgress = remember { mutableStateOf(0f) }
    val done = remember { mutableStateOf<Boolean?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val sending = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showPhotoSheet = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // A null result, such as a cancelled pick or capture, adds nothing; otherwise the new photo is
    // appended after the ones already in the list.
    val onImageBytes: (ByteArray?) -> Unit = { bytes ->
        if (bytes != null) scope.launch { photos.value = photos.value + (bytes to decodePhotoToImageBitmap(bytes)) }
    }
    val pickPhoto = rememberReportPhotoPicker(onImageBytes)
    val takePhoto = rememberCameraCapture(onImageBytes)

    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Buat Laporan", onBack)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The field itself is read-only and disabled; tapping it, or the button below, only
            // raises showDatePicker.
            OutlinedTextField(reportDate.value.toString(), {}, Modifier.fillMaxWidth().clickable { showDatePicker.value = true },
                readOnly = true, enabled = false, label = dateTitleContent, trailingIcon = dateRangeIconContent)
            OutlinedButton({ showDatePicker.value = true }) { Text("Pilih Tanggal") }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // take(5) caps input at five characters, enough for a value like 08:30. No time
                // format is checked here, so the string goes on as typed.
                OutlinedTextField(startTime.value, { startTime.value = it.take(5) }, Modifier.weight(1f),
                    label = startTimeTitleContent, placeholder = startTimeLabelContent, singleLine = true)
                OutlinedTextField(endTime.value, { endTime.value = it.take(5) }, Modifier.weight(1f),
                    label = endTimeTitleContent, placeholder = endTimeLabelContent, singleLine = true)
            }
            OutlinedTextField(text.value, { text.value = it; error.value = null }, Modifier.fillMaxWidth(),
                label = { Text("Isi Laporan") }, minLines = 4)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Removal filters by position rather than by content, so of two identical photos
                // only the tapped one is removed.
                photos.value.forEachIndexed { i, (_, bmp) ->
                    Box(Modifier.size(96.dp).background(Color.LightGray)) {
                        bmp?.let { Image(it, "Foto ${i + 1}", Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                        IconButton({ photos.value = photos.value.filterIndexed { j, _ -> j != i } }, Modifier.align(Alignment.TopEnd).size(28.dp)) {
                            deletePhotoIconContent()
                        }
                    }
                }
            }
            // Disabled while sending, so no photo can be added after the base64 string has been
            // built.
            OutlinedButton({ showPhotoSheet.value = true }, enabled = !sending.value) { Text("Tambah Foto") }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (sending.value) LinearProgressIndicator({ uploadProgress.value }, Modifier.fillMaxWidth())
            Button(
                onClick = {
                    when {
                        // Only the text is required; date, times and photos may be left as they
                        // are.
                        text.value.isBlank() -> error.value = "Isi laporan tidak boleh kosong"
                        else -> {
                            error.value = null
                            // sending is set before the coroutine starts, so the button is
                            // disabled at once and a second tap cannot start a second upload.
                            sending.value = true
                            // Beberapa foto dikirim dalam satu field, dipisah koma (base64 tidak memuat koma).
                            val photoB64 = photos.value.joinToString(",") { Base64.encode(it.first) }
                            scope.launch {
                                sendReport(client, peopleCode, appCode, text.value.trim(), photoB64, reportDate, startTime, endTime,
                                    uploadProgress, done, error, sending)
                            }
                        }
                    }
                },
                enabled = !sending.value,
                modifier = Modifier.fillMaxWidth(),
            ) { submitReportButtonContent() }
        }
    }

    if (showPhotoSheet.value) {
        AlertDialog(
            onDismissRequest = { showPhotoSheet.value = false },
            confirmButton = {},
            title = { Text("Tambah Foto") },
            text = {
                Column {
                    TextButton({ showPhotoSheet.value = false; pickPhoto() }, content = galleryOptionContent)
                    TextButton({ showPhotoSheet.value = false; takePhoto() }, content = cameraOptionContent)
                }
            },
            dismissButton = { TextButton({ showPhotoSheet.value = false }, content = cancelButtonContent) },
        )
    }
    if (showDatePicker.value) {
        // DatePicker holds dates as milliseconds at midnight UTC, so both directions of the
        // conversion use a UTC calendar.
        val utc = TimeZone.getTimeZone("UTC")
        // clear() zeroes the time fields, so the millis land exactly on midnight, and the month
        // goes back to zero-based (5 becomes 4). The state is created fresh each time the dialog
        // opens, because this branch leaves composition when it closes.
        val state = rememberDatePickerState(Calendar.getInstance(utc).apply {
            clear(); set(reportDate.value.year, reportDate.value.month - 1, reportDate.value.day)
        }.timeInMillis)
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = {
                TextButton({
                    // With nothing selected the old date stays, but the dialog still closes.
                    state.selectedDateMillis?.let { ms ->
                        val c = Calendar.getInstance(utc).apply { timeInMillis = ms }
                        reportDate.value = SimpleDate(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
                    }
                    showDatePicker.value = false
                }, content = okButtonContent)
            },
            dismissButton = { TextButton({ showDatePicker.value = false }, content = cancelButtonContent) },
        ) { DatePicker(state) }
    }
    // Dismissing and pressing the button both call onBack, so the user leaves the screen either
    // way.
    if (done.value == true) {
        AlertDialog(
            onDismissRequest = onBack,
            title = { Text("Berhasil") },
            text = { Text("Laporan berhasil dikirim.") },
            confirmButton = { TextButton(onBack, content = finishButtonContent) },
        )
    }
}
