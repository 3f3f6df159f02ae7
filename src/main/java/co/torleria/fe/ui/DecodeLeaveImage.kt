/*
 * Turns leave image bytes into an image by delegating to decodeImage.
 */
package co.torleria.fe.ui

import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

internal fun decodeLeaveImage(bytes: ByteArray) = decodeImage(bytes)
