/*
 * The screens the app can open on at launch. getEntries exposes all seven constants in declaration
 * order through a cached EnumEntries list.
 */
package co.torleria.fe;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Layar awal saat aplikasi dibuka. */
enum StartScreen {
    Loading,
    Register,
    Locked,
    Active,
    Error,
    Kiosk,
    Maintenance;

    private static final EnumEntries<StartScreen> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StartScreen> getEntries() {
        return $ENTRIES;
    }
}
