/*
 * Compose effect result whose disposal clears the NFC foreground listener by passing null.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.DisposableEffectResult
import co.torleria.fe.Nfc_androidKt.setNfcForegroundListener

class NfcDisposable : DisposableEffectResult {

    override fun dispose() {
        setNfcForegroundListener(null)
    }
}
