/*
 * Draws a one-line header for a screen: a back arrow that calls onBack, followed by the title in
 * bold titleLarge.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The header row of a screen opened from the dashboard: a back button and the screen title. */
@Composable
fun ScreenHeader(title: String, onBack: () -> Unit) {
    // Padding is only on the end, since the start is taken by the back button's own touch area.
    Row(Modifier.fillMaxWidth().padding(end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            // The content description gives screen readers a label for this icon-only button; the
            // tint is a fixed dark green, not a theme colour.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color(0xFF035407))
        }
        // maxLines = 1 cuts a long title to one line instead of letting it make the row taller.
        Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
