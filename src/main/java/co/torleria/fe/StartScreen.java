package co.torleria.fe;

import unnamed.cw2;
import unnamed.ji0;

/** Layar awal saat aplikasi dibuka. */
enum StartScreen {
    Loading,
    Register,
    Locked,
    Active,
    Error,
    Kiosk,
    Maintenance;

    /**
     * Built once in declaration order, so reordering constants changes entry order and ordinals.
     */
    private static final ji0 $ENTRIES = cw2.i(values());

    public static ji0 getEntries() {
        return $ENTRIES;
    }
}
