/*
 * Uploads a report through ApiClient and writes the outcome into Compose state owned by the
 * caller. The progress callback feeds uploadProgress, success sets done, and a rejected response
 * or any thrown Exception sets error. Whatever happens, sending is cleared and progress is reset
 * at the end.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.SimpleDate
import co.torleria.fe.api.ApiClient

suspend fun sendReport(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String?,
    text: String,
    photoB64: String,
    reportDate: MutableState<SimpleDate>,
    startTime: MutableState<String>,
    endTime: MutableState<String>,
    uploadProgress: MutableState<Float>,
    done: MutableState<Boolean?>,
    error: MutableState<String?>,
    sending: MutableState<Boolean>,
) {
    try {
        // A null appCode is sent as an empty string, and progress values are clamped to 0..1
        // before they reach the UI.
        val body = apiClient.createReport(
            peopleCode,
            appCode ?: "",
            text,
            reportDate.value.toString(),
            startTime.value,
            endTime.value,
            photoB64,
        ) { p -> uploadProgress.value = p.coerceIn(0f, 1f) }
        if (body.success) {
            done.value = true
        } else {
            // A blank server message falls back to a fixed text, so error is never set to an empty
            // message.
            error.value = body.message.ifBlank { "Gagal mengirim laporan" }
        }
    } catch (exc: Exception) {
        val message = exc.message
        // "NoTransformation" indicates the request payload was too large
        if (message != null && message.contains("NoTransformation", ignoreCase = true)) {
            error.value = "Gagal mengirim: data terlalu besar. Coba hapus foto atau pilih foto yang lebih kecil."
        } else {
            error.value = exc.message ?: "Gagal mengirim laporan"
        }
    } finally {
        sending.value = false
        uploadProgress.value = 0f
    }
}
