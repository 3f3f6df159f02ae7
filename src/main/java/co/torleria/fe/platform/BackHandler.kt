/*
 * Wraps the AndroidX BackHandler, passing it a lambda remembered per onBack instance.
 */
package co.torleria.fe.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun BackHandler(enabled: Boolean, onBack: () -> Unit) {
    val callback = remember(onBack) { { onBack() } }
    androidx.activity.compose.BackHandler(enabled, callback)
}
