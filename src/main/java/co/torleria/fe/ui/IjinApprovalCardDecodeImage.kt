/*
 * Decodes raw image bytes by delegating to the api package's decodeImage.
 */
package co.torleria.fe.ui

import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.decodeCardImage(bytes: ByteArray) =
    decodeImage(bytes)
