package co.torleria.fe.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.tapHoldWatch(onExitKiosk: () -> Unit) {
    // Wait for the first pointer-down, also when it is already consumed.
    // Holding for 5s calls onExitKiosk; lifting earlier does nothing.
    awaitFirstDown(requireUnconsumed = false)

    // Null means the 5s timeout ran out while still pressed, so the hold lasted long enough. False
    // means it was released early.
    val held = withTimeoutOrNull(5_000) {
        heldFullPointerWait()
    }

    if (held == null) {
        onExitKiosk()
    }
}
