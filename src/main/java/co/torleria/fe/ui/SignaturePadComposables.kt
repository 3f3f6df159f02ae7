/*
 * Fixed text label, callable only from Row content in this file.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.deleteButton() {
    Text("Hapus")
}
