/*
 * Provides a fixed attendance label and a back-arrow icon. Both are RowScope extensions, so they
 * can only be used inside a Row-scoped content lambda.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.continueAttendanceLabel() {
    Text("Lanjut Absen")
}

@Composable
fun RowScope.faceAbsenBackIcon() {
    // The tint is fixed white and does not follow the theme's color scheme.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        tint = Color.White,
    )
}
