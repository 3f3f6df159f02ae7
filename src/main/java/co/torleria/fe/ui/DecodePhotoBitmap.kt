/*
 * Delegates photo byte decoding to decodeImage, passing its nullable ImageBitmap through.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

internal fun decodePhotoBitmap(bytes: ByteArray): ImageBitmap? {
    return decodeImage(bytes)
}
