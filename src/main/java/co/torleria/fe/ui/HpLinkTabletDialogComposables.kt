/*
 * Provides two fixed-text RowScope labels for a dialog. The close label uses a hard-coded color
 * that does not follow the theme.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.disconnectAllLabel() {
    Text("Putus Semua Sesi Tablet")
}

@Composable
fun RowScope.closeDialogLabel() {
    Text("Tutup", color = Color(0xFFCCCCCC))
}
