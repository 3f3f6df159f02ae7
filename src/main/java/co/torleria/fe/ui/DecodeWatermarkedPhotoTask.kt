/*
 * Wraps the byte array as a suspend task that decodes it into an ImageBitmap.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

class DecodeWatermarkedPhotoTask(private val watermarked: ByteArray): suspend () -> ImageBitmap? {
  override suspend fun invoke(): ImageBitmap? = decodeImage(watermarked)
}
