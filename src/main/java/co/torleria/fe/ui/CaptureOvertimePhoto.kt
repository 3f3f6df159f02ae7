package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.decodeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ambil foto overtime: resize dulu di background, simpan hasilnya, lalu decode hasil resize untuk tampil.
 */
internal suspend fun captureOvertimePhoto(
    bytes: ByteArray,
    overtimePhotoBytes: MutableState<ByteArray?>,
    overtimePhotoBitmap: MutableState<ImageBitmap?>,
) {
    // Resizing runs on Dispatchers.Default so the caller's thread is not blocked by image work.
    val resized = withContext(Dispatchers.Default) { resizeOvertimePhoto(bytes) }
    overtimePhotoBytes.value = resized
    // Decoding the resized bytes keeps the shown bitmap identical to the stored bytes.
    val fullImage = decodeImage(resized)
    overtimePhotoBitmap.value = fullImage
}
