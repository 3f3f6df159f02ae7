/*
 * Holds a photo's raw bytes with an optional decoded bitmap and its index.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap

internal data class ShiftPhoto(
    val bytes: ByteArray,
    val bitmap: ImageBitmap? = null,
    val index: Int = 0,
)
