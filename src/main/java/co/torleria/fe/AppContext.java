/*
 * Declares no instance state and no methods of its own.
 */
package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AppContext {
    public static final int $stable = 0;
}
