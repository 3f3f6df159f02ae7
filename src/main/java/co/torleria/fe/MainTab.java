/*
 * The two main tabs, Home and Info; getEntries returns them in declaration order.
 */
package co.torleria.fe;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum MainTab {
    Home,
    Info;

    private static final EnumEntries<MainTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MainTab> getEntries() {
        return $ENTRIES;
    }
}
