/*
 * Clears the NFC foreground listener by passing null when Compose disposes the effect that returns
 * this result.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.DisposableEffectResult
import co.torleria.fe.Nfc_androidKt.setNfcForegroundListener

class NfcDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        setNfcForegroundListener(null)
    }
}
