/*
 * Hands the top bar a back handler that resets selectedLink to null.
 */
package co.torleria.fe

import androidx.compose.runtime.MutableState

fun TopBarBackClearB(
    onTopBarBackChange: ((() -> Unit)?) -> Unit,
    selectedLink: MutableState<String?>
) {
    onTopBarBackChange { selectedLink.value = null }
}
