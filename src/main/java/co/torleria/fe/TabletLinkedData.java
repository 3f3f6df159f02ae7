/*
 * Holds one linked tablet session as four immutable strings that are set once in the constructor
 * and only read back through getters. When loadTabletLinkedSession builds it, the app code may be
 * an empty string while the other three values are non-blank.
 */
package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class TabletLinkedData {
    public static final int $stable = 0;
    private final String appCode;
    private final String deviceId;
    private final String peopleCode;
    private final String sessionToken;

    public TabletLinkedData(String sessionToken, String deviceId, String peopleCode, String appCode) {
        this.sessionToken = sessionToken;
        this.deviceId = deviceId;
        this.peopleCode = peopleCode;
        this.appCode = appCode;
    }

    public final String getAppCode() {
        return this.appCode;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getPeopleCode() {
        return this.peopleCode;
    }

    public final String getSessionToken() {
        return this.sessionToken;
    }
}
