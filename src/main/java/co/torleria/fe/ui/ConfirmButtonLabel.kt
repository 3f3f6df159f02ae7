/*
 * Shows the confirm button's text, switching to an in-progress label while a confirmation runs.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ConfirmButtonLabel(isConfirming: Boolean) {
    Text(if (isConfirming) "Menyimpan..." else "Konfirmasi Terima")
}
