/*
 * Writes a message to the Android log at info level under the given tag.
 */
package co.torleria.fe;

import android.util.Log;

public final class DashLog_androidKt {
    public static final void dashLog(String tag, String message) {
        Log.i(tag, message);
    }
}
