package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.closeButtonText() {
    Text("Tutup", color = Color.White, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.deletePhotoContent() {
    // A null description marks the icon decorative, because the "Hapus" text beside it labels the
    // action.
    Icon(Icons.Filled.Delete, null, tint = Color.White)
    // Row content lays out horizontally, so this is the gap between icon and label.
    Spacer(Modifier.size(6.dp))
    Text("Hapus", color = Color.White, fontWeight = FontWeight.Bold)
}
