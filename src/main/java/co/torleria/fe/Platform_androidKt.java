/*
 * Android side of the platform layer. It hands out an AndroidPlatform, reads and writes strings in
 * the private "fe_prefs" shared preferences file, and reports the installed version name. Each of
 * these calls takes its context from AppContextHolder.
 */
package co.torleria.fe;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Platform_androidKt {

    /** Platform untuk target Android. */
    public static final Platform getPlatform() {
        return new AndroidPlatform();
    }



    private static final String PREFS_NAME = "fe_prefs";

    public static final String readPrefs(String key) {
        key.getClass();
        return AppContextHolder.INSTANCE.getContext().getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).getString(key, null);
    }

    public static final void writePrefs(String key, String value) {
        key.getClass();
        value.getClass();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following readPrefs already sees the value.
        AppContextHolder.INSTANCE.getContext().getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }


    public static final String getAppVersion() {
        String versionName;
        try {
            final PackageManager packageManager = AppContextHolder.INSTANCE.getContext().getPackageManager();
            final String packageName = AppContextHolder.INSTANCE.getContext().getPackageName();
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Throwable e) {
            versionName = null;
        }

        // A failed package lookup and a null versionName both come back as an empty string.
        return versionName == null ? "" : versionName;
    }
}
