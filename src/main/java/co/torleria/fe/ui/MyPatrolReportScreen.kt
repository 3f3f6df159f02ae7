package co.torleria.fe.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun backIconContent() {
    // "Kembali" is the content description announced by accessibility services; the auto-mirrored
    // arrow flips in right-to-left layouts.
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        "Kembali",
        Modifier.size(24.dp),
        MaterialTheme.colorScheme.onSurface,
    )
}
