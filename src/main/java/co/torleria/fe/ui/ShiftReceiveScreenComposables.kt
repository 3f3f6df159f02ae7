/*
 * Parameterless composables, each emitting one fixed label, arrow glyph or close icon with no
 * state, for callers to place inside their own buttons, rows or dialogs.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * The RowScope receiver restricts calls to Row content, though the body uses no RowScope member.
 */
@Composable
internal fun RowScope.okButton() {
    Text("OK")
}

@Composable
internal fun receiverNoteTitle() {
    Text("Catatan Penerima")
}

@Composable
internal fun receiverNoteHint() {
    Text("Tulis catatan saat menerima shift")
}

/**
 * White bold text, so it stays visible only over a dark background.
 */
@Composable
internal fun downArrowText() {
    Text("↓", color = Color.White, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.openAppSettingsButton() {
    Text("Buka Pengaturan Aplikasi", color = Color.Cyan)
}

@Composable
internal fun RowScope.retryButton() {
    Text("Coba lagi")
}

@Composable
internal fun RowScope.refreshButton() {
    Text("Refresh")
}

@Composable
internal fun upArrowText() {
    Text("⇪", color = Color.White, fontWeight = FontWeight.Bold)
}

/**
 * fillMaxWidth plus centered alignment centers the text across the parent's full width.
 */
@Composable
internal fun successText() {
    Text("Berhasil", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}

/**
 * contentDescription labels the icon for screen readers.
 */
@Composable
internal fun closeIcon() {
    Icon(Icons.Filled.Close, contentDescription = "Tutup", tint = Color.White)
}
