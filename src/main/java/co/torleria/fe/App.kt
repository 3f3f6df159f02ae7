package co.torleria.fe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun RowScope.backButtonContent() {
    Text("Kembali")
}

@Composable
private fun userCodeNotFoundMessage() {
    // This text matches userCodeNotFoundSecondaryMessage, but the two are separate, so editing one
    // leaves the other unchanged.
    Text("UserCode tidak ditemukan. Admin telah diberitahu untuk memperbaiki data Anda.")
}

@Composable
private fun userCodeNotFoundSecondaryMessage() {
    Text("UserCode tidak ditemukan. Admin telah diberitahu untuk memperbaiki data Anda.")
}

@Composable
private fun RowScope.okButtonContent() {
    Text("OK")
}

@Composable
private fun RowScope.retryButtonBoldContent() {
    // Bold weight is the only difference from retryButtonContent.
    Text("Coba Lagi", fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.retryAltButtonContent() {
    Text("Coba Ulangi")
}

@Composable
private fun RowScope.retryButtonContent() {
    Text("Coba Lagi")
}

@Composable
private fun RowScope.backButtonSecondaryContent() {
    Text("Kembali")
}

@Composable
private fun userCodeEmptyAltMessage() {
    Text("UserCode Kosong")
}

@Composable
private fun RowScope.retryButtonSecondaryContent() {
    Text("Coba Lagi")
}

@Composable
private fun userCodeEmptyMessage() {
    Text("UserCode Kosong")
}

@Composable
private fun RowScope.okButtonBoldContent() {
    Text("OK", fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.retryLabelContent() {
    Text("Coba Lagi")
}

@Composable
private fun RowScope.okButtonAltContent() {
    Text("OK")
}
