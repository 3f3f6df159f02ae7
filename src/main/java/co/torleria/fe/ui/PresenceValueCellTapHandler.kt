/*
 * Turns taps on a presence value cell into calls to an optional click callback, installing tap
 * detection only when the cell is interactive.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PresenceValueCellTapHandler(
    private val interactive: Boolean,
    private val onClick: (() -> Unit)?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (interactive) {
            detectTapGestures(onTap = { onTapCell(onClick, it) })
        }
    }

    private companion object {
        private fun onTapCell(onClick: (() -> Unit)?, offset: Offset) {
            // The tap position is ignored; a null callback makes taps no-ops.
            onClick?.invoke()
        }
    }
}
