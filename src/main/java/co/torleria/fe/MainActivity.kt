package co.torleria.fe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
private fun unsupportedDeviceScreen() {
    // This fills the screen and centres the message on both axes. The 24dp padding keeps long text
    // away from the edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            "Aplikasi tidak mendukung perangkat yang di-root.",
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun RowScope.laterButtonContent() {
    Text("Nanti")
}

@Composable
private fun RowScope.removeFakeGpsButtonContent() {
    Text("Hapus Fake GPS")
}

@Composable
private fun RowScope.skipVersionButtonContent() {
    Text("Skip versi ini")
}

@Composable
private fun materialThemeWrapper() {
    // The loading content reads its typography and colours from the theme this establishes.
    MaterialTheme {
        startingAppLoadingContent()
    }
}

@Composable
private fun startingAppLoadingContent() {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // No progress value is passed, so this spinner stays indeterminate until the content
        // leaves composition.
        CircularProgressIndicator()
        Text("Sedang memulai aplikasi...")
    }
}

@Composable
private fun blockedScreenContent() {
    BlockedScreen()
}
