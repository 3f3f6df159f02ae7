/*
 * Stores kiosk mode as "1"/"0" and a kiosk app code through Platform_androidKt's string
 * preferences.
 */
package co.torleria.fe;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KioskStoreKt {

    private static final String KEY = "kiosk_mode";

    private static final String OFF = "0";

    private static final String ON  = "1";

    private static final String APP_CODE_KEY = "kiosk_app_code";

    public static final boolean loadKioskMode() {
        // Only an exact "1" counts as on; a missing or any other value means off.
        String v = Platform_androidKt.readPrefs(KEY);
        return Intrinsics.areEqual(v, "1");
    }

    public static final void saveKioskMode(boolean on) {
        Platform_androidKt.writePrefs(KEY, on ? "1" : "0");
    }

    public static final String loadKioskAppCode() {
        String v = Platform_androidKt.readPrefs(APP_CODE_KEY);
        // Missing and blank codes both read back as null.
        return (v == null || StringsKt.isBlank(v)) ? null : v;
    }

    public static final void saveKioskAppCode(String code) {
        Platform_androidKt.writePrefs(APP_CODE_KEY, code);
    }
}
