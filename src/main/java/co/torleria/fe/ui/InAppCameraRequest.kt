package co.torleria.fe.ui

import android.net.Uri
import androidx.compose.runtime.mutableStateOf

object InAppCameraRequest {
    /**
     * Compose state, so composables reading pending recompose when it is set or cleared.
     */
    private val pendingState = mutableStateOf<((Uri?) -> Unit)?>(null)
    var pending: ((Uri?) -> Unit)?
        get() = pendingState.value
        set(value) {
            pendingState.value = value
        }
}
