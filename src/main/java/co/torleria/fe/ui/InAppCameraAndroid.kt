package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * This file holds only the Android rendering.
 */
@Composable
internal fun cameraSwitchIcon() {
    // The icon shows no text, so screen readers announce the camera-switch control by its
    // contentDescription.
    Icon(
        imageVector = Icons.Filled.Cameraswitch,
        contentDescription = "Balik kamera",
        modifier = Modifier.size(28.dp),
    )
}

@Composable
internal fun RowScope.cancelButtonLabel() {
    Text("Batal", color = Color.White)
}
