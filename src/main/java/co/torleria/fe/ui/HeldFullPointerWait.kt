package co.torleria.fe.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Keeps waiting for pointer events while any pointer stays pressed, and
 * returns false once no pointer is pressed any more.
 */
internal suspend fun AwaitPointerEventScope.heldFullPointerWait(): Boolean {
    var event = awaitPointerEvent()

    while (true) {
        // Every pointer must lift before this returns, so with several fingers down, lifting one
        // still counts as held.
        if (event.changes.isEmpty()) return false
        if (event.changes.none { it.pressed }) return false

        event = awaitPointerEvent()
    }
}
