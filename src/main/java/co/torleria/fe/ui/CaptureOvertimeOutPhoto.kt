package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import co.torleria.fe.resizePhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resizes a captured overtime-out photo off the main thread, then stores the
 * resized bytes and their decoded preview bitmap.
 * Mirrors [captureOvertimePhoto].
 */
internal suspend fun captureOvertimeOutPhoto(
    bytes: ByteArray,
    overtimeOutPhotoBytes: MutableState<ByteArray?>,
    overtimeOutPhotoBitmap: MutableState<ImageBitmap?>,
) {
    // Resizing runs on the IO dispatcher. withContext then returns to the caller's context, so
    // both state writes below happen there.
    val resized = withContext(Dispatchers.IO) { resizePhoto(bytes) }
    overtimeOutPhotoBytes.value = resized
    overtimeOutPhotoBitmap.value = decodeImage(resized)
}
