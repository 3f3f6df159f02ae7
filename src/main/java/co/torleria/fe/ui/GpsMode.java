/*
 * Lists the four attendance actions of the GPS screen with the display data each button needs.
 * Each constant carries a label, the mode code returned by getApiMode, a selected colour, a border
 * colour, an icon and an accessibility description. The selected and border colour values match
 * the corresponding AbsenMode constants. There is no separate colour for the unselected state.
 */
package co.torleria.fe.ui;

import androidx.compose.ui.graphics.ColorKt;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import unnamed.GpsIconResources;
import unnamed.IconResource;

/**
 * Mode GPS absensi dengan konfigurasi tampilan per-mode.
 */
enum GpsMode {
    /**
     * getValue() on each GpsIconResources entry runs while the enum initializes, so the icons are
     * resolved when GpsMode is first loaded.
     */
    MASUK("Absen Masuk", "in", ColorKt.Color(4278408199L), ColorKt.Color(4283215696L),
            (IconResource) GpsIconResources.presenceIn.getValue(), "Absen Masuk"),
    PULANG("Absen Pulang", "out", ColorKt.Color(4279060385L), ColorKt.Color(4280391411L),
            (IconResource) GpsIconResources.presenceOut.getValue(), "Absen Pulang"),
    LEMBUR_MASUK("Lembur Masuk", "ovt_in", ColorKt.Color(4293284096L), ColorKt.Color(4294675456L),
            (IconResource) GpsIconResources.overtimeIn.getValue(), "Lembur Masuk"),
    LEMBUR_PULANG("Lembur Pulang", "ovt_out", ColorKt.Color(4283045004L), ColorKt.Color(4288423856L),
            (IconResource) GpsIconResources.overtimeOut.getValue(), "Lembur Pulang");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    /**
     * A short code ("in", "out", "ovt_in", "ovt_out") kept apart from the display label.
     */
    private final String apiMode;
    private final long selectedColor;
    private final long borderColor;
    private final IconResource iconRes;
    /**
     * Equal to the label in every constant.
     */
    private final String contentDesc;

    GpsMode(String label, String apiMode, long selectedColor, long borderColor, IconResource iconRes, String contentDesc) {
        this.label = label;
        this.apiMode = apiMode;
        this.selectedColor = selectedColor;
        this.borderColor = borderColor;
        this.iconRes = iconRes;
        this.contentDesc = contentDesc;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getApiMode() {
        return apiMode;
    }

    /**
     * Returns the packed long produced by ColorKt.Color, not a platform colour int.
     */
    public final long getBorderColor_0d7_KjU() {
        return borderColor;
    }

    public final String getContentDesc() {
        return contentDesc;
    }

    public final IconResource getIconRes() {
        return iconRes;
    }

    public final String getLabel() {
        return label;
    }

    public final long getSelectedColor_0d7_KjU() {
        return selectedColor;
    }
}
