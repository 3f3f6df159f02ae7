package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun incompleteDataText() {
    Text("Data Tidak Lengkap")
}

/**
 * RowScope-bound, so only callable inside row content.
 */
@Composable
internal fun RowScope.backButton() {
    Text("Kembali")
}
