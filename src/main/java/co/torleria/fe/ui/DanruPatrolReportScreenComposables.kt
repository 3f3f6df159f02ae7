/*
 * Provides fixed-text labels and a back-arrow icon for a screen. Each label extends RowScope, so
 * it can only be called inside a Row-scoped content lambda, such as a button's content slot.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.openSettingsLabel() {
    Text("Buka Pengaturan Aplikasi")
}

@Composable
fun RowScope.closeLabel() {
    Text("Tutup")
}

@Composable
fun backIcon() {
    // Unlike the labels, this icon can be called outside a Row, and its tint follows the theme's
    // onSurface color.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Kembali",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

@Composable
fun RowScope.shareLabel() {
    Text("Share")
}
