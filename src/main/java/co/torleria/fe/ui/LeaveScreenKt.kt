/*
 * Compose building blocks for the leave screens. Many small composables each emit one fixed text
 * label. A few of them, marked RowScope, are meant for slots such as button content or app bar
 * actions. The remaining functions build larger pieces: a top bar with a back arrow, an error
 * panel with a retry button, a card for one leave entry whose buttons depend on its status code,
 * and a date picker dialog that passes the chosen day to a callback as a string.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.torleria.fe.formatEpochDate

/**
 * Private, so only code in this file uses it; here that is the confirm button of the date picker
 * dialog.
 */
@Composable
private fun RowScope.okLabel() {
    Text("OK")
}

@Composable
fun startDateLabel() {
    Text("Tanggal Mulai")
}

@Composable
fun RowScope.cancelDocumentLabel() {
    Text("Batal")
}

@Composable
fun RowScope.pdfDocumentLabel() {
    Text("Dokumen PDF / File")
}

@Composable
fun pickDateLabel() {
    Text("Pilih tanggal")
}

@Composable
fun addAttachmentLabel() {
    Text("Tambah Lampiran")
}

@Composable
fun RowScope.cancelSheetLabel() {
    Text("Batal")
}

@Composable
fun RowScope.deleteLabel() {
    Text("Hapus", color = MaterialTheme.colorScheme.error)
}

@Composable
private fun RowScope.selectLabel() {
    Text("Pilih")
}

@Composable
fun leaveReasonLabel() {
    Text("Alasan Cuti & Catatan")
}

@Composable
fun leaveDaysLabel() {
    Text("Jumlah Hari Cuti")
}

@Composable
fun pickDateButtonLabel() {
    Text("Pilih tanggal")
}

@Composable
fun RowScope.addDocumentLabel() {
    Text("Tambah Dokumen / Foto")
}

@Composable
fun RowScope.cancelDialogLabel() {
    Text("Batal")
}

@Composable
fun RowScope.okDialogLabel() {
    Text("OK")
}

@Composable
fun RowScope.cameraLabel() {
    Text("Kamera")
}

@Composable
fun pickSourcePromptLabel() {
    Text("Pilih sumber dokumen atau foto:")
}

@Composable
fun RowScope.galleryLabel() {
    Text("Galeri")
}

@Composable
fun RowScope.addLeaveLabel() {
    Text("Add New Cuti")
}

@Composable
fun deleteConfirmLabel() {
    Text("Hapus Pengajuan Cuti?")
}

/**
 * The tint is a fixed colour, so the arrow ignores theme colour changes; the content description
 * is the text that accessibility services read out.
 */
@Composable
private fun leaveBackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color(0xFF035407))
}

@Composable
fun RowScope.selectDateLabel() {
    Text("Pilih")
}

@Composable
fun untilLabel() {
    Text("Sampai")
}

@Composable
fun RowScope.cancelEnglishLabel() {
    Text("Cancel")
}

@Composable
fun substituteNameLabel() {
    Text("Nama Pengganti")
}

@Composable
fun RowScope.cancelFooterLabel() {
    Text("Batal")
}

@Composable
fun RowScope.confirmDeleteLabel() {
    Text("Ya, Hapus")
}

@Composable
fun substitutePhoneLabel() {
    Text("No. HP Pengganti")
}

/**
 * Private; used only by the edit button of the leave card.
 */
@Composable
private fun RowScope.editLabel() {
    Text("Edit")
}

/**
 * Private; used only by the retry button of the error panel.
 */
@Composable
private fun RowScope.retryLabel() {
    Text("Coba Lagi")
}

// Pieces of the leave screens that use the labels above.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun leaveTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // actions defaults to an empty slot, so callers get a bar with only the title and back button
    // unless they pass trailing buttons.
    TopAppBar(title = { Text(title) }, navigationIcon = { IconButton(onClick = onBack) { leaveBackIcon() } }, actions = actions)
}

@Composable
fun leaveLoadError(message: String, onRetry: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(message, color = MaterialTheme.colorScheme.error)
        TextButton(onClick = onRetry) { retryLabel() }
    }
}

/** Status 3 is waiting (edit and delete allowed), 1 approved (PDF), 2 rejected. */
@Composable
fun leaveItemCard(item: LeaveItem, onEdit: () -> Unit, onDelete: () -> Unit, onPdf: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Column(Modifier.padding(12.dp)) {
            // The dates and duration are printed exactly as stored on the item, with no
            // reformatting.
            Text("${item.date} s/d ${item.endDate} (${item.duration} hari)", style = MaterialTheme.typography.titleSmall)
            // The status description from the item wins; when it is blank, the text falls back to
            // the mapped status code, e.g. a blank description with status 2 shows "Ditolak".
            Text(item.statusDesc.ifBlank { leaveStatusText(item.status) })
            // trim drops the trailing space when the phone is blank, so a name "X" with phone ""
            // shows "Pengganti: X".
            if (item.changerName.isNotBlank()) Text("Pengganti: ${item.changerName} ${item.changerPhone}".trim())
            Row {
                // Only status 3 shows the edit and delete buttons, and only status 1 shows PDF;
                // status 2 and any other code show no buttons.
                if (item.status == 3) {
                    TextButton(onClick = onEdit) { editLabel() }
                    TextButton(onClick = onDelete) { deleteLabel() }
                }
                if (item.status == 1) TextButton(onClick = onPdf) { Text("PDF") }
            }
        }
    }
}

/**
 * Codes 1 and 2 have their own text; every other value, including 3 and unknown codes, falls to
 * the waiting text.
 */
fun leaveStatusText(status: Int) = when (status) {
    1 -> "Disetujui"
    2 -> "Ditolak"
    else -> "Menunggu Persetujuan"
}

/** Date picker dialog giving the picked day as yyyy-MM-dd. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun leaveDatePickerDialog(onPicked: (String) -> Unit, onDismiss: () -> Unit) {
    // The state is created when the dialog enters composition, so each fresh opening starts with
    // today preselected rather than the last pick.
    val state = rememberDatePickerState(initialSelectedDateMillis = System.currentTimeMillis())
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { state.selectedDateMillis?.let { onPicked(formatEpochDate(it)) }; onDismiss() }) { okLabel() } },
        dismissButton = { TextButton(onClick = onDismiss) { cancelDialogLabel() } },
    ) { DatePicker(state = state, showModeToggle = false) }
}
