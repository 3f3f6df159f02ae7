/*
 * Pairs raw image bytes and an ext string with a Compose ImageBitmap.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap

/**
 * The generated equals compares bytes by array reference, not by content.
 */
internal data class PendingImage(
    val bytes: ByteArray,
    val ext: String,
    val bitmap: ImageBitmap
)
