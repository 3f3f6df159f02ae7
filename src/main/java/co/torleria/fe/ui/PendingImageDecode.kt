/*
 * Suspends while decodeImage turns raw bytes into an image and returns its result unchanged.
 */
package co.torleria.fe.ui

import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

suspend fun decodePendingImage(bytes: ByteArray) = decodeImage(bytes)
