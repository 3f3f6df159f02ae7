package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared button contents used by the tablet pairing screen.
internal object TabletPairingScreenComposables {
    /**
     * Shows the same text as tabletRetryText, but editing one leaves the other unchanged.
     */
    internal val tabletRetryLabel: @Composable RowScope.() -> Unit = {
        Text("Coba Lagi")
    }

    internal val tabletRetryText: @Composable RowScope.() -> Unit = {
        Text("Coba Lagi")
    }
}
