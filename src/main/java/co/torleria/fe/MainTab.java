package co.torleria.fe;

import unnamed.cw2;
import unnamed.ji0;

enum MainTab {
    Home,
    Info;

    /**
     * Built once from values(), so the list follows declaration order.
     */
    private static final ji0 $ENTRIES = cw2.i(values());

    public static ji0 getEntries() {
        return $ENTRIES;
    }
}
