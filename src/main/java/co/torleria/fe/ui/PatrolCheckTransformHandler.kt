/*
 * Turns pinch and drag gestures into a zoom factor and pan offset, written into two Compose states
 * supplied by the caller; scale is written first, so the offset rule sees the new scale.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class PatrolCheckTransformHandler(
    private val scaleDelegate: MutableState<Float>,
    private val offsetDelegate: MutableState<Offset>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { _, pan, zoom, _ ->
            // Zoom is kept between 1x and 5x; panning only applies while zoomed in.
            scaleDelegate.value = (scaleDelegate.value * zoom).coerceIn(1f, 5f)
            // Because scale was just clamped, zooming out fully snaps content back: 1.25 times a
            // zoom of 0.7 clamps to 1, so the offset resets to zero.
            offsetDelegate.value = if (scaleDelegate.value > 1f) offsetDelegate.value + pan else Offset.Zero
        }
    }
}
