/*
 * Reports the platform name: "Android" plus the SDK level, or a fixed iOS label when forceIosMode
 * is set or the device model contains "iPhone" in any letter case.
 */
package co.torleria.fe;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 1)
public final class AndroidPlatform implements Platform {
    public static final int $stable = 0;
    private boolean forceIosMode = false;

    @Override
    public String getName() {
        return (this.forceIosMode || StringsKt.contains(Build.MODEL, "iPhone", true)) ? "iOS (Spoofed on Android)" : "Android " + Build.VERSION.SDK_INT;
    }
}
