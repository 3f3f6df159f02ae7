package co.torleria.fe.ui;

import androidx.compose.ui.graphics.ColorKt;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/**
 * Mode absensi dengan konfigurasi warna per-mode.
 *
 * @param label         Teks label di tombol
 * @param selectedColor Warna button saat dipilih (solid)
 * @param normalColor   Warna button saat tidak dipilih
 * @param borderColor   Warna border saat tidak dipilih
 */
enum AbsenMode {
    /**
     * normalColor is the same value for all four modes; only the selected and border colors
     * differ. These selected and border values equal the ones in the GpsMode constant of the same
     * name, so change both together.
     */
    MASUK("Absen Masuk", ColorKt.Color(4278408199L), ColorKt.Color(4294309365L), ColorKt.Color(4283215696L)),
    PULANG("Absen Pulang", ColorKt.Color(4279060385L), ColorKt.Color(4294309365L), ColorKt.Color(4280391411L)),
    LEMBUR_MASUK("Lembur Masuk", ColorKt.Color(4293284096L), ColorKt.Color(4294309365L), ColorKt.Color(4294675456L)),
    LEMBUR_PULANG("Lembur Pulang", ColorKt.Color(4283045004L), ColorKt.Color(4294309365L), ColorKt.Color(4288423856L));

    /**
     * Holds the constants in declaration order; reordering them changes what getEntries returns.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final long selectedColor;
    private final long normalColor;
    private final long borderColor;

    AbsenMode(String label, long selectedColor, long normalColor, long borderColor) {
        this.label = label;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.borderColor = borderColor;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final long getBorderColor_0d7_KjU() {
        return borderColor;
    }

    public final String getLabel() {
        return label;
    }

    public final long getNormalColor_0d7_KjU() {
        return normalColor;
    }

    public final long getSelectedColor_0d7_KjU() {
        return selectedColor;
    }
}
