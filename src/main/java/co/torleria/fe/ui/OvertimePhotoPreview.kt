/*
 * Shows an overtime photo at full width on a dark dialog, with the title above and two buttons
 * below. "Hapus" only calls `onDelete`, and "Tutup", the back button or a tap outside call
 * `onClose`. Whether the dialog goes away after a delete depends on the caller no longer composing
 * it.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.closeButtonText() {
    Text("Tutup", color = Color.White, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.deletePhotoContent() {
    Icon(Icons.Filled.Delete, null, tint = Color.White)
    Spacer(Modifier.size(6.dp))
    Text("Hapus", color = Color.White, fontWeight = FontWeight.Bold)
}

/** Full-size view of an overtime photo with "Hapus" (onDelete) and "Tutup" (onClose). */
@Composable
internal fun OvertimePhotoPreviewDialog(bitmap: ImageBitmap, title: String, onDelete: () -> Unit, onClose: () -> Unit) {
    // Dismissal through back or an outside tap goes to `onClose`, never to `onDelete`, so a photo
    // is removed only by an explicit press on the button.
    Dialog(onDismissRequest = onClose) {
        Column(
            Modifier.fillMaxWidth().background(Color(0xFF1A1A1A)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, color = Color.White, fontWeight = FontWeight.Bold)
            Image(bitmap, title, Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Both buttons have a weight of 1, so they split the row equally. The delete
                // button gets its own container colour to set it apart.
                Button(onClick = onDelete, Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828))) { deletePhotoContent() }
                Button(onClick = onClose, Modifier.weight(1f)) { closeButtonText() }
            }
        }
    }
}
