package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import co.torleria.fe.resizePhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resizes a captured overtime photo off the main thread, then stores the
 * resized bytes and feeds them to the in-memory decoder for the preview bitmap.
 */
internal suspend fun captureOvertimePhoto(
    bytes: ByteArray,
    overtimePhotoBytes: MutableState<ByteArray?>,
    overtimePhotoBitmap: MutableState<ImageBitmap?>,
) {
    // Resizing runs on the IO dispatcher. withContext then returns to the caller's context, so the
    // bytes and bitmap are written there.
    val resized = withContext(Dispatchers.IO) { resizePhoto(bytes) }
    overtimePhotoBytes.value = resized
    overtimePhotoBitmap.value = decodeImage(resized)
}
