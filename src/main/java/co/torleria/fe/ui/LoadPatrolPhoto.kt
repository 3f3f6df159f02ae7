/*
 * Fetches one entry's photo by recId, decodes it into a bitmap, and reports the outcome through
 * the caller's state holders, always clearing photoLoading at the end.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

internal suspend fun loadPatrolPhoto(
    apiClient: ApiClient,
    entry: PatrolReportEntry,
    photoBytes: MutableState<ByteArray?>,
    photoBitmap: MutableState<ImageBitmap?>,
    photoError: MutableState<String?>,
    photoLoading: MutableState<Boolean>,
) {
    try {
        val bytes = apiClient.fetchPatrolPhoto(entry.recId)
        // Null and zero-length responses both take the not-found branch.
        if (bytes != null && bytes.isNotEmpty()) {
            photoBytes.value = bytes
            // The raw bytes are kept even when decoding yields null, which sets photoError
            // instead.
            photoBitmap.value = decodeImage(bytes)
            if (photoBitmap.value == null) photoError.value = "Gagal decode foto"
        } else {
            photoError.value = "Foto tidak ditemukan atau kosong"
        }
    } catch (e: Exception) {
        photoError.value = e.message ?: "Gagal memuat foto"
    } finally {
        photoLoading.value = false
    }
}
