/*
 * Mirrors GpsMode for NFC attendance, with the same labels, apiMode codes, colors and
 * descriptions, and icons taken through GpsIconResources aliases.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.Color

internal enum class NfcMode(
    val label: String,
    val apiMode: String,
    val selectedColor: Color,
    val borderColor: Color,
    val iconRes: Int,
    val contentDesc: String,
) {
    /**
     * clockInIcon and the other getters return the same lazies GpsMode reads, so both enums share
     * one icon per mode.
     */
    MASUK("Absen Masuk", "in", Color(4278408199L), Color(4283215696L), GpsIconResources.clockInIcon.value, "Absen Masuk"),
    PULANG("Absen Pulang", "out", Color(4279060385L), Color(4280391411L), GpsIconResources.clockOutIcon.value, "Absen Pulang"),
    LEMBUR_MASUK("Lembur Masuk", "ovt_in", Color(4293284096L), Color(4294675456L), GpsIconResources.overtimeInIcon.value, "Lembur Masuk"),
    LEMBUR_PULANG("Lembur Pulang", "ovt_out", Color(4283045004L), Color(4288423856L), GpsIconResources.overtimeOutIcon.value, "Lembur Pulang"),
}
