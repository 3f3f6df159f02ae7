/*
 * Applies pinch-zoom and pan gestures to shared scale and offset states: each gesture event passes
 * its pan and zoom deltas to a helper that multiplies and clamps the scale, then moves or resets
 * the offset.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PhotoTransformHandler(
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures(panZoomLock = false) { _, pan, zoom, _ ->
            onPhotoTransform(scale, offset, pan, zoom)
        }
    }

    private companion object {
        // Zoom is clamped to 1x..5x; panning only applies while zoomed in.
        private fun onPhotoTransform(
            scale: MutableState<Float>,
            offset: MutableState<Offset>,
            pan: Offset,
            zoom: Float,
        ) {
            val newScale = (scale.value * zoom).coerceIn(1f, 5f)
            scale.value = newScale
            // Example: scale 1.5 with zoom 0.5 gives 0.75, clamped to 1, so the offset snaps back
            // to Offset.Zero.
            offset.value = if (newScale > 1f) offset.value + pan else Offset.Zero
        }
    }
}
