/*
 * Registers a top-bar back action that clears the selected link when invoked.
 */
package co.torleria.fe

import androidx.compose.runtime.MutableState

fun TopBarBackClearA(
    onTopBarBackChange: ((() -> Unit)?) -> Unit,
    selectedLink: MutableState<String?>
) {
    onTopBarBackChange { selectedLink.value = null }
}
