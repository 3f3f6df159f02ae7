/*
 * Provides a copy button's content, an icon followed by a label, and a white back-arrow icon. Both
 * are RowScope extensions that lay out inside the caller's Row.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.copyButton() {
    // The null contentDescription keeps accessibility services silent on this icon, so the
    // adjacent Text names the action. The 4.dp end padding spaces the icon from the text.
    Icon(
        imageVector = Icons.Filled.ContentCopy,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp),
    )
    Text("Copy")
}

@Composable
fun RowScope.faceRecordBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        tint = Color.White,
    )
}
