package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.closeButtonText() {
    Text("Tutup")
}

/**
 * No RowScope receiver, so this label fits any composable slot.
 */
@Composable
private fun overtimePhotoLabel() {
    Text("Foto Lembur")
}
