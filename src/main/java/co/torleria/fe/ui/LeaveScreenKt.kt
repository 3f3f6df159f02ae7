package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.okLabel() {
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
    // Uses the theme's error color, so this destructive action stands apart and follows theme
    // changes.
    Text("Hapus", color = MaterialTheme.colorScheme.error)
}

@Composable
fun RowScope.selectLabel() {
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

@Composable
fun backIcon() {
    // The AutoMirrored arrow flips in right-to-left layouts. The tint is a fixed color, so it does
    // not follow the theme or dark mode. The content description is what screen readers announce.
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

@Composable
fun RowScope.editLabel() {
    Text("Edit")
}

@Composable
fun RowScope.retryLabel() {
    Text("Coba Lagi")
}
