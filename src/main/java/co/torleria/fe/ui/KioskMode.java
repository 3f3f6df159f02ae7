/*
 * Defines four fixed attendance modes, each with a display label, an apiMode string and three
 * Compose colours stored as raw long values. The Color getters return those longs, not Color
 * objects. getEntries exposes the modes as an EnumEntries list built once when the enum class
 * loads.
 */
package co.torleria.fe.ui;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KioskMode {
    /**
     * normalColor is the same literal in all four entries, so the modes differ only in label,
     * apiMode, selectedColor and borderColor.
     */
    MASUK("Absen Masuk", "in", ColorKt.Color(4278408199L), ColorKt.Color(4294309365L), ColorKt.Color(4283215696L)),
    PULANG("Absen Pulang", "out", ColorKt.Color(4279060385L), ColorKt.Color(4294309365L), ColorKt.Color(4280391411L)),
    LEMBUR_MASUK("Lembur Masuk", "ovt_in", ColorKt.Color(4293284096L), ColorKt.Color(4294309365L), ColorKt.Color(4294675456L)),
    LEMBUR_PULANG("Lembur Pulang", "ovt_out", ColorKt.Color(4283045004L), ColorKt.Color(4294309365L), ColorKt.Color(4288423856L));

    /**
     * Built from values(), so the order is MASUK, PULANG, LEMBUR_MASUK, LEMBUR_PULANG, matching
     * the declarations above.
     */
    private static final EnumEntries<KioskMode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String apiMode;
    private final long selectedColor;
    private final long normalColor;
    private final long borderColor;

    KioskMode(String label, String apiMode, long selectedColor, long normalColor, long borderColor) {
        this.label = label;
        this.apiMode = apiMode;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.borderColor = borderColor;
    }

    public static EnumEntries<KioskMode> getEntries() {
        return ENTRIES;
    }

    public final String getApiMode() {
        return this.apiMode;
    }

    public final long getBorderColor_0d7_KjU() {
        return this.borderColor;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getNormalColor_0d7_KjU() {
        return this.normalColor;
    }

    public final long getSelectedColor_0d7_KjU() {
        return this.selectedColor;
    }
}
