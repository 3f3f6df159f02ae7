package co.torleria.fe.ui

import androidx.compose.ui.graphics.Color

/**
 * Mode absensi dengan konfigurasi warna per-mode.
 *
 * @param label         Teks label di tombol
 * @param selectedColor Warna button saat dipilih (solid)
 * @param normalColor   Warna button saat tidak dipilih
 * @param borderColor   Warna border saat tidak dipilih
 */
internal enum class AbsenMode(val label: String, val selectedColor: Color, val normalColor: Color, val borderColor: Color) {
    /**
     * normalColor is the same value for all four modes; only the selected and border colors
     * differ. These selected and border values equal the ones in the GpsMode constant of the same
     * name, so change both together.
     */
    MASUK("Absen Masuk", Color(4278408199L), Color(4294309365L), Color(4283215696L)),
    PULANG("Absen Pulang", Color(4279060385L), Color(4294309365L), Color(4280391411L)),
    LEMBUR_MASUK("Lembur Masuk", Color(4293284096L), Color(4294309365L), Color(4294675456L)),
    LEMBUR_PULANG("Lembur Pulang", Color(4283045004L), Color(4294309365L), Color(4288423856L)),
}
