/*
 * Builds the overtime letter HTML from the dialog's current fields and photos, then passes it to
 * renderPdfToDownloads under the given name. The downloading flag is cleared only inside that
 * call's completion callback.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.renderPdfToDownloads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Download flow untuk surat lembur. */
internal suspend fun downloadOvertimeLetter(
    name: String,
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
    downloading: MutableState<Boolean>,
) {
    // The photo states are read once at this point, on the IO dispatcher.
    val html = withContext(Dispatchers.IO) {
        buildOvertimePayloadNow(peopleCode, nama, nipCode, jabatan, perusahaan, dari, lok, activeEntry, fotoMulai, fotoSelesai).html
    }
    // Both callback arguments are ignored, so the flag resets however rendering ends.
    renderPdfToDownloads(html, name) { _, _ -> downloading.value = false }
}
