/*
 * Builds the overtime letter HTML on the IO dispatcher from the dialog's current fields and
 * photos, then shares it as a PDF.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.shareHtmlAsPdf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Share PDF flow untuk surat lembur. */
internal suspend fun shareOvertimeLetter(
    tanggalLabel: String,
    fotoMulai: MutableState<ByteArray?>,
    fotoSelesai: MutableState<ByteArray?>,
    peopleCode: String,
    nama: String,
    nipCode: String,
    jabatan: String,
    perusahaan: String,
    dari: String,
    lok: String,
    activeEntry: MutableState<PresenceReportEntry?>,
    sharing: MutableState<Boolean>,
) {
    // Photos are read from their states only here, so later edits do not reach this letter.
    val html = withContext(Dispatchers.IO) {
        buildOvertimePayloadNow(peopleCode, nama, nipCode, jabatan, perusahaan, dari, lok, activeEntry, fotoMulai, fotoSelesai).html
    }
    // The file name comes from the active entry, while the share title embeds tanggalLabel.
    shareHtmlAsPdf(html, fileLabel(activeEntry), "Surat Lembur $tanggalLabel")
    // The flag is cleared directly after shareHtmlAsPdf returns, with no callback.
    sharing.value = false
}
