/*
 * Each composable here emits one fixed piece of Indonesian text or an icon, with no parameters or
 * state, so callers simply drop them into buttons, fields and menu rows. The RowScope extensions
 * can only be called inside a Row, which the two option rows need for weight.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Fixed content pieces (labels, icons) used by the shift change screen

@Composable
private fun androidx.compose.foundation.layout.RowScope.okLabel() { Text("OK") }

/**
 * fillMaxWidth lets TextAlign.Center centre the text across the parent's full width rather than
 * within the text's own width.
 */
@Composable
fun successMessage() { Text("Berhasil", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }

@Composable
private fun androidx.compose.foundation.layout.RowScope.retryLabel() { Text("Coba lagi") }

/**
 * Lays out a 20dp icon, an 8dp gap and the label. weight(1f) gives the text all remaining row
 * width, so start-aligned text sits flush after the icon.
 */
@Composable
fun androidx.compose.foundation.layout.RowScope.galleryOption() {
    Icon(Icons.Filled.Add, null, modifier = Modifier.size(20.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text("Dari Galeri", modifier = Modifier.weight(1f), textAlign = TextAlign.Start)
}

@Composable
fun nextShiftMessageLabel() { Text("Pesan untuk Shift Berikutnya") }

/**
 * This icon sets a content description, unlike the option icons that pass null, so accessibility
 * services can announce it.
 */
@Composable
fun removePhotoIcon() { Icon(Icons.Filled.Close, contentDescription = "Hapus foto", modifier = Modifier.size(14.dp), tint = Color.White) }

@Composable
fun androidx.compose.foundation.layout.RowScope.voidLabel() { Text("Void") }

@Composable
fun androidx.compose.foundation.layout.RowScope.sendLabel() { Text("Kirim") }

@Composable
fun addPhotoLabel() { Text("Tambah Foto") }

@Composable
private fun androidx.compose.foundation.layout.RowScope.cancelLabel() { Text("Batal") }

@Composable
fun confirmHandoverLabel() { Text("Konfirmasi Serah Terima") }

@Composable
fun otherNotesLabel() { Text("Catatan Lainnya") }

/**
 * Same layout as galleryOption, with the camera icon and label.
 */
@Composable
fun androidx.compose.foundation.layout.RowScope.cameraOption() {
    Icon(Icons.Filled.PhotoCamera, null, modifier = Modifier.size(20.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text("Kamera", modifier = Modifier.weight(1f), textAlign = TextAlign.Start)
}

/**
 * Shows the same text as the private retryLabel, but can be called from outside this file.
 */
@Composable
fun androidx.compose.foundation.layout.RowScope.retryButtonLabel() { Text("Coba lagi") }

/**
 * Emits nothing, for a composable slot that must be filled but should show nothing.
 */
@Composable fun emptyPlaceholder() { }

@Composable
fun noCandidateLabel() { Text("Tidak ada kandidat", color = Color.Gray) }

@Composable
fun receiverFieldLabel() { Text("Kode/Nama Penerima Shift *") }

@Composable
fun importantLabel() { Text("Hal Penting") }
