package co.torleria.fe.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.awaitLongPress(
    timeoutMillis: Long,
    onHeld: () -> Unit,
) {
    // Already-consumed presses still start the hold timer.
    awaitFirstDown(requireUnconsumed = false)
    // Release before the timeout yields false, skipping onHeld.
    val held = withTimeoutOrNull(timeoutMillis) {
        awaitPressHeld()
    }
    // A timeout means the pointer was still down after timeoutMillis.
    if (held == null) {
        onHeld()
    }
}
