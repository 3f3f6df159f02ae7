package co.torleria.fe.ui

import androidx.compose.runtime.DisposableEffectResult
import co.torleria.fe.stopLocationTracking

/** Stops location tracking when the screen's effect is disposed. */
class KioskAbsenScreenDisposable : DisposableEffectResult {
	override fun dispose() {
		// Runs when the effect leaves composition or restarts with new keys.
		stopLocationTracking()
	}
}
