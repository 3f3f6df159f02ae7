/*
 * Holds one pending callback taking a nullable byte array, backed by Compose state so composables
 * reading it recompose when it changes.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.mutableStateOf

object InAppCameraRequest {
    private val pendingState = mutableStateOf<((ByteArray?) -> Unit)?>(null)
    /**
     * Assigning replaces any earlier callback, and null means none is pending.
     */
    var pending: ((ByteArray?) -> Unit)?
        get() = pendingState.value
        set(value) {
            pendingState.value = value
        }
}
