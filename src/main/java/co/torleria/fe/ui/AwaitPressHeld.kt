package co.torleria.fe.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Suspends until no pointer is pressed any more; the caller's timeout decides whether the press was held.
internal suspend fun AwaitPointerEventScope.awaitPressHeld(): Boolean {
    while (true) {
        val event = awaitPointerEvent()
        val pressedChange = event.changes
        // Only returns once every pointer is up, and the result is always false.
        if (pressedChange.none { it.pressed }) {
            return false
        }
    }
}
