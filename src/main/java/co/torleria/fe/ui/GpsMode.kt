/*
 * Lists four GPS attendance modes, each tying a label, an apiMode code, two colors, a drawable ID
 * and a content description together.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.Color

/**
 * Mode GPS absensi dengan konfigurasi tampilan per-mode.
 */
internal enum class GpsMode(
    val label: String,
    val apiMode: String,
    val selectedColor: Color,
    val borderColor: Color,
    val iconRes: Int,
    val contentDesc: String,
) {
    /**
     * Each .value forces its GpsIconResources lazy when this enum class initializes, so all four
     * icons resolve together.
     */
    MASUK("Absen Masuk", "in", Color(4278408199L), Color(4283215696L), GpsIconResources.presenceIn.value, "Absen Masuk"),
    PULANG("Absen Pulang", "out", Color(4279060385L), Color(4280391411L), GpsIconResources.presenceOut.value, "Absen Pulang"),
    LEMBUR_MASUK("Lembur Masuk", "ovt_in", Color(4293284096L), Color(4294675456L), GpsIconResources.overtimeIn.value, "Lembur Masuk"),
    LEMBUR_PULANG("Lembur Pulang", "ovt_out", Color(4283045004L), Color(4288423856L), GpsIconResources.overtimeOut.value, "Lembur Pulang"),
}
