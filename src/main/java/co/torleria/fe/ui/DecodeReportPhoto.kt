/*
 * Decodes image bytes into an ImageBitmap off the main thread on the Default dispatcher, passing
 * through a null from decodeImage.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun decodePhotoToImageBitmap(bytes: ByteArray): ImageBitmap? {
    return withContext(Dispatchers.Default) {
        decodeImage(bytes)
    }
}
