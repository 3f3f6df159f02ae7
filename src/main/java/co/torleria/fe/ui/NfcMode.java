/*
 * Defines four attendance modes with the same labels, apiMode strings, selected colours and border
 * colours as KioskMode, and adds an icon and a content description to each. Each icon comes from
 * GpsIconResources through getValue while the enum initialises, so those values are resolved the
 * first time NfcMode is touched. getEntries returns a ji0 built once by cw2.i from values().
 */
package co.torleria.fe.ui;

import androidx.compose.ui.graphics.ColorKt;

import unnamed.GpsIconResources;
import unnamed.cg0;
import unnamed.cw2;
import unnamed.ji0;

enum NfcMode {
    /**
     * contentDesc repeats the label text in every entry, so the accessibility text matches what is
     * shown. There is no normalColor here, unlike KioskMode.
     */
    MASUK("Absen Masuk", "in", ColorKt.Color(4278408199L), ColorKt.Color(4283215696L), (cg0) GpsIconResources.clockInIcon.getValue(), "Absen Masuk"),
    PULANG("Absen Pulang", "out", ColorKt.Color(4279060385L), ColorKt.Color(4280391411L), (cg0) GpsIconResources.clockOutIcon.getValue(), "Absen Pulang"),
    LEMBUR_MASUK("Lembur Masuk", "ovt_in", ColorKt.Color(4293284096L), ColorKt.Color(4294675456L), (cg0) GpsIconResources.overtimeInIcon.getValue(), "Lembur Masuk"),
    LEMBUR_PULANG("Lembur Pulang", "ovt_out", ColorKt.Color(4283045004L), ColorKt.Color(4288423856L), (cg0) GpsIconResources.overtimeOutIcon.getValue(), "Lembur Pulang");

    private static final ji0 ENTRIES = cw2.i(values());
    private final String label;
    private final String apiMode;
    private final long selectedColor;
    private final long borderColor;
    private final cg0 iconRes;
    private final String contentDesc;

    NfcMode(String label, String apiMode, long selectedColor, long borderColor, cg0 iconRes, String contentDesc) {
        this.label = label;
        this.apiMode = apiMode;
        this.selectedColor = selectedColor;
        this.borderColor = borderColor;
        this.iconRes = iconRes;
        this.contentDesc = contentDesc;
    }

    public static ji0 getEntries() {
        return ENTRIES;
    }

    public final String getApiMode() {
        return this.apiMode;
    }

    public final long getBorderColor_0d7_KjU() {
        return this.borderColor;
    }

    public final String getContentDesc() {
        return this.contentDesc;
    }

    public final cg0 getIconRes() {
        return this.iconRes;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getSelectedColor_0d7_KjU() {
        return this.selectedColor;
    }
}
