/*
 * Captures every argument of a floating action button call together with a variant code, so the
 * call can be replayed later as a two-argument composable function. invoke casts its first
 * argument to the Composer and its second to an Integer. It then forwards all stored fields, plus
 * those two, to one of four static FloatingActionButtonKt methods chosen by variant. Nothing is
 * computed here; the instance only carries values between construction and invocation.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.FloatingActionButtonElevation;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class FloatingActionButtonLambda implements ComposableFunction2 {
    /**
     * 0, 1 and 2 choose their own target method; every other value takes the default branch.
     */
    public final int variant;
    public final ComposableFunction2 firstSlot;
    public final ComposableFunction2 secondSlot;
    public final Action action;
    public final Modifier modifier;
    public final boolean flag;
    public final Shape shape;
    /**
     * Both colors are kept as raw long values and passed through without conversion.
     */
    public final long firstColor;
    public final long secondColor;
    public final FloatingActionButtonElevation elevation;
    public final MutableInteractionSource interactionSource;
    /**
     * Both masks reach the target unchanged and in the same position in all four branches, like
     * every other field.
     */
    public final int firstMask;
    public final int secondMask;

    /**
     * variant is the last parameter, after all twelve forwarded values.
     */
    public FloatingActionButtonLambda(ComposableFunction2 firstSlot, ComposableFunction2 secondSlot, Action action, Modifier modifier, boolean flag, Shape shape, long firstColor, long secondColor, FloatingActionButtonElevation elevation, MutableInteractionSource interactionSource, int firstMask, int secondMask, int variant) {
        this.variant = variant;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.action = action;
        this.modifier = modifier;
        this.flag = flag;
        this.shape = shape;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.elevation = elevation;
        this.interactionSource = interactionSource;
        this.firstMask = firstMask;
        this.secondMask = secondMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch unboxes changedArg, so it must be a non-null Integer, and composerArg must
        // be a Composer or the cast throws ClassCastException.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return FloatingActionButtonKt.g(this.firstSlot, this.secondSlot, this.action, this.modifier, this.flag, this.shape, this.firstColor, this.secondColor, this.elevation, this.interactionSource, this.firstMask, this.secondMask, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return FloatingActionButtonKt.x(this.firstSlot, this.secondSlot, this.action, this.modifier, this.flag, this.shape, this.firstColor, this.secondColor, this.elevation, this.interactionSource, this.firstMask, this.secondMask, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return FloatingActionButtonKt.o(this.firstSlot, this.secondSlot, this.action, this.modifier, this.flag, this.shape, this.firstColor, this.secondColor, this.elevation, this.interactionSource, this.firstMask, this.secondMask, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return FloatingActionButtonKt.h(this.firstSlot, this.secondSlot, this.action, this.modifier, this.flag, this.shape, this.firstColor, this.secondColor, this.elevation, this.interactionSource, this.firstMask, this.secondMask, composer, intValue);
            }
        }
    }
}
