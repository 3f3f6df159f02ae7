/*
 * Process-wide singleton keeping an application Context and the current Activity in static fields,
 * reachable through INSTANCE or the public field.
 */
package co.torleria.fe;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AppContextHolder {
    public static final int $stable = 0;
    private static Activity activity;
    public static Context context;
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Only the first call stores anything, and it stores the application context rather than the
     * argument, so no Activity is kept alive here; setContext overwrites unconditionally.
     */
    public final void init(Context context2) {
        if (context == null) {
            Context applicationContext = context2.getApplicationContext();
            setContext(applicationContext);
        }
    }

    public final void setContext(Context context2) {
        context = context2;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void setActivity(Activity activity2) {
        activity = activity2;
    }
}
