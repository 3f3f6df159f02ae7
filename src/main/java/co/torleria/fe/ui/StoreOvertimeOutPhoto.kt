package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import co.torleria.fe.resizeAndSquarePhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Foto dari tombol kamera → resize+persegi di THREAD LATAR (raw bisa
 * berat; ini untuk PREVIEW di form — yang disimpan tetap versi watermark saat Lembur Pulang).
 */
suspend fun storeOvertimeOutPhoto(
    bytes: ByteArray,
    overtimeOutPhotoBytes: MutableState<ByteArray?>,
    overtimeOutPhotoBitmap: MutableState<ImageBitmap?>,
) {
    val resized = withContext(Dispatchers.IO) { resizeAndSquarePhoto(bytes) }
    // The resized bytes are kept, and these are what runOvertimeCheckOut later watermarks.
    overtimeOutPhotoBytes.value = resized
    // The preview is decoded from the same resized bytes, so it matches what gets saved.
    overtimeOutPhotoBitmap.value = decodeImage(resized)
}
