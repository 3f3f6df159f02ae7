package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Private top-level, so it is file-scoped and does not clash with same-named labels.
 */
@Composable
private fun RowScope.closeButtonText() {
    Text("Tutup")
}
