package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Color(Long) reads ARGB, so the leading 0xFF makes the colour fully opaque; without it the label
 * would be invisible.
 */
@Composable internal actual fun RowScope.absenCancelLabel() {
    Text("Batal", color = Color(0xFFCCCCCC))
}
@Composable internal actual fun RowScope.confirmChangeLabel() {
    Text("Ya, Ganti", color = Color(0xFF4CAF50))
}
@Composable internal actual fun overtimePhotoIcon() {
    Icon(Icons.Default.CameraAlt, contentDescription = "Ambil Foto Lembur", tint = Color(0xFFFB8C00))
}
@Composable internal actual fun RowScope.absenNowLabel() {
    Text("Absen Sekarang", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}

@Composable internal actual fun confirmLabel() {
    Text("Konfirmasi", color = Color.White)
}

/**
 * Same text and style as absenNowLabel; change both together to keep the two labels matching.
 */
@Composable internal actual fun RowScope.absenNowTitle() {
    Text("Absen Sekarang", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}

/**
 * Its tint differs from overtimePhotoIcon so the checkout overtime photo action looks distinct.
 */
@Composable internal actual fun checkoutPhotoIcon() {
    Icon(Icons.Default.CameraAlt, contentDescription = "Ambil Foto Lembur Pulang", tint = Color(0xFF9C27B0))
}
