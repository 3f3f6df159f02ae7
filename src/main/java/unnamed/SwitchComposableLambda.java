/*
 * One class stands in for three composable lambdas. Each constructor captures a different set of
 * arguments and fixes branch to 0, 1 or 2; invoke casts the shared fields back and forwards them,
 * with the composer, to AppBarKt.w, AppBarKt.g or NavigationDrawerKt.a. slot, extra and behavior
 * are declared as Object because what they hold depends on branch. A constructor's stores and
 * invoke's casts for the same branch must change together, or invoke throws ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

// composable lambdas sharing one class; the branch id selects the call

public final class SwitchComposableLambda implements ComposableFunction2 {

    public final int branch;
    public final ComposableFunction3 scope;
    public final Modifier modifier;
    /**
     * Holds the content lambda for branch 0, the horizontal arrangement for branch 1 and the
     * drawer back state for branch 2.
     */
    public final Object slot;          // varies by branch
    public final long minWidth;
    public final long maxWidth;
    public final float elevation;
    /**
     * Holds the padding values for branches 0 and 1 and the drawer shape for branch 2.
     */
    public final Object extra;          // varies by branch
    public final WindowInsets insets;
    /**
     * Holds the bottom app bar scroll behavior for branches 0 and 1 and the progress producer for
     * branch 2.
     */
    public final Object behavior;      // varies by branch
    /**
     * flags and changedFlags are fixed at construction and passed through unchanged, next to the
     * changed value given to invoke.
     */
    public final int flags;
    public final int changedFlags;

    // --- branch 0: bottom app bar ---
    public SwitchComposableLambda(ComposableFunction3 scope, Modifier modifier,
                                  ComposableFunction2 content, long minWidth,
                                  long maxWidth, float elevation, PaddingValues padding,
                                  WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior,
                                  int flags, int changedFlags) {
        this.branch = 0;
        this.scope = scope;
        this.modifier = modifier;
        this.slot = content;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.elevation = elevation;
        this.extra = padding;
        this.insets = windowInsets;
        this.behavior = scrollBehavior;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    // --- branch 1: bottom app bar with horizontal arrangement ---
    public SwitchComposableLambda(Modifier modifier, long minWidth,
                                  long maxWidth, PaddingValues padding, Arrangement.Horizontal arrangement,
                                  float elevation, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior,
                                  ComposableFunction3 content, int flags, int changedFlags) {
        this.branch = 1;
        this.modifier = modifier;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.extra = padding;
        this.slot = arrangement;
        this.elevation = elevation;
        this.insets = windowInsets;
        this.behavior = scrollBehavior;
        // Branch 1 keeps its content lambda in scope, the field branch 0 uses for its leading
        // argument, so scope's role also depends on branch.
        this.scope = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    // --- branch 2: NavigationDrawer-style composable ---
    public SwitchComposableLambda(DrawerPredictiveBackState drawerState,
                                  WindowInsets windowInsets, Modifier modifier, Shape drawerShape,
                                  long minWidth, long maxWidth, float elevation,
                                  FloatProducer progress, ComposableFunction3 drawerContent,
                                  int flags, int changedFlags) {
        this.branch = 2;
        this.slot = drawerState;
        this.insets = windowInsets;
        this.modifier = modifier;
        this.extra = drawerShape;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.elevation = elevation;
        this.behavior = progress;
        this.scope = drawerContent;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlagsInt) {
        Composer composer2 = (Composer) composer;
        // The changed flags arrive boxed; a null value fails here with NullPointerException when
        // unboxed.
        int changed = (Integer) changedFlagsInt;

        // Only the constructors set branch, to 0, 1 or 2, so the default case serves branch 2.
        switch (branch) {
            case 0: {
                ComposableFunction2 content = (ComposableFunction2) slot;
                PaddingValues padding = (PaddingValues) extra;
                BottomAppBarScrollBehavior scrollBehavior = (BottomAppBarScrollBehavior) behavior;
                // Arguments follow the captured order, with the composer and the changed value
                // from invoke last.
                return AppBarKt.w(scope, modifier, content, minWidth, maxWidth, elevation, padding, insets, scrollBehavior, flags, changedFlags, composer2, changed);
            }
            case 1: {
                PaddingValues padding = (PaddingValues) extra;
                Arrangement.Horizontal arrangement = (Arrangement.Horizontal) slot;
                BottomAppBarScrollBehavior scrollBehavior = (BottomAppBarScrollBehavior) behavior;
                // Here scope is passed near the end, after the scroll behavior, not first as in
                // branch 0.
                return AppBarKt.g(modifier, minWidth, maxWidth, padding, arrangement, elevation, insets, scrollBehavior, scope, flags, changedFlags, composer2, changed);
            }
            default: {
                DrawerPredictiveBackState backState = (DrawerPredictiveBackState) slot;
                Shape shape = (Shape) extra;
                FloatProducer progress = (FloatProducer) behavior;
                return NavigationDrawerKt.a(backState, insets, modifier, shape, minWidth, maxWidth, elevation, progress, scope, flags, changedFlags, composer2, changed);
            }
        }
    }
}
