/*
 * Fetches overtime photo bytes, decodes them on Dispatchers.Default and reports the outcome
 * through three caller-owned states: the bitmap, an error message and a loading flag.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPhoto(
    apiClient: ApiClient,
    photoUrl: String,
    photoBitmap: MutableState<ImageBitmap?>,
    photoError: MutableState<String>,
    photoLoading: MutableState<Boolean>,
) {
    try {
        val bytes = apiClient.fetchOvertimePhoto(photoUrl)
        // Null and zero-length responses both take the not-found branch and are never decoded.
        if (bytes != null && bytes.isNotEmpty()) {
            // Decoding runs off the calling dispatcher.
            val bitmap = withContext(Dispatchers.Default) {
                decodePhotoBitmap(bytes)
            }
            photoBitmap.value = bitmap
            if (photoBitmap.value == null) {
                photoError.value = "Gagal decode foto"
            }
        } else {
            photoError.value = "Foto tidak ditemukan atau kosong"
        }
    } catch (e: Exception) {
        photoError.value = e.message ?: "Gagal memuat foto"
    } finally {
        // The loading flag is cleared on every path, including caught exceptions, so callers never
        // stay stuck loading.
        photoLoading.value = false
    }
}
