package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver restricts these labels to row content slots, such as a button's content;
 * the receiver itself is never used.
 */
@Composable
private fun confirmReactivateTitle() {
    Text("Konfirmasi Re-activate")
}

@Composable
private fun confirmReactivateMessage() {
    Text("Yakin ingin re-activate perangkat ini? Aksi ini akan mendaftarkan kembali perangkat untuk di aktifkan oleh Admin.")
}

@Composable
private fun RowScope.confirmYesButtonText() {
    Text("Ya, Re-activate")
}

@Composable
private fun RowScope.cancelButtonText() {
    Text("Batal")
}

@Composable
private fun RowScope.reactivateButtonText() {
    Text("Re-activate")
}

@Composable
private fun RowScope.chatAdminButtonText() {
    Text("Chat dengan Admin")
}
