/*
 * Keeps a tablet's linked session as four string preferences, written and read through
 * Platform_androidKt. Saving writes all four keys and clearing overwrites each with an empty
 * string. Loading rebuilds a TabletLinkedData only when the first three values are non-blank, so a
 * cleared store reads back as null.
 */
package co.torleria.fe;

import kotlin.text.StringsKt;

public final class TabletExtenderStoreKt {
    private static final String TABLET_LINKED_APP_KEY = "tablet_linked_app_code";
    private static final String TABLET_LINKED_DEV_ID_KEY = "tablet_linked_dev_id";
    private static final String TABLET_LINKED_PEOPLE_KEY = "tablet_linked_people_code";
    private static final String TABLET_LINKED_TOKEN_KEY = "tablet_linked_token";

    /**
     * Empty strings are written instead of removing the keys, and loadTabletLinkedSession treats a
     * blank value the same as a missing one.
     */
    public static final void clearTabletLinkedSession() {
        Platform_androidKt.writePrefs(TABLET_LINKED_TOKEN_KEY, "");
        Platform_androidKt.writePrefs(TABLET_LINKED_DEV_ID_KEY, "");
        Platform_androidKt.writePrefs(TABLET_LINKED_PEOPLE_KEY, "");
        Platform_androidKt.writePrefs(TABLET_LINKED_APP_KEY, "");
    }

    public static final TabletLinkedData loadTabletLinkedSession() {
        String token = Platform_androidKt.readPrefs(TABLET_LINKED_TOKEN_KEY);
        // Token, device id and people code are all required: if any one of them is null or blank,
        // the whole session is treated as absent.
        if (token == null || StringsKt.isBlank(token)) {
            return null;
        }
        String deviceId = Platform_androidKt.readPrefs(TABLET_LINKED_DEV_ID_KEY);
        if (deviceId == null || StringsKt.isBlank(deviceId)) {
            return null;
        }
        String peopleCode = Platform_androidKt.readPrefs(TABLET_LINKED_PEOPLE_KEY);
        if (peopleCode == null || StringsKt.isBlank(peopleCode)) {
            return null;
        }
        String appCode = Platform_androidKt.readPrefs(TABLET_LINKED_APP_KEY);
        // The app code is optional, and a null or blank value becomes "", so the returned object
        // never holds null for it.
        return new TabletLinkedData(token, deviceId, peopleCode, appCode == null || StringsKt.isBlank(appCode) ? "" : appCode);
    }

    public static final void saveTabletLinkedSession(String sessionToken, String deviceId, String peopleCode, String appCode) {
        Platform_androidKt.writePrefs(TABLET_LINKED_TOKEN_KEY, sessionToken);
        Platform_androidKt.writePrefs(TABLET_LINKED_DEV_ID_KEY, deviceId);
        Platform_androidKt.writePrefs(TABLET_LINKED_PEOPLE_KEY, peopleCode);
        Platform_androidKt.writePrefs(TABLET_LINKED_APP_KEY, appCode);
    }
}
