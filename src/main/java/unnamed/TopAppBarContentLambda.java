/*
 * Captures every parameter of a top app bar call so the bar can be invoked later as a two-argument
 * function taking a Composer and an Integer of change flags. Kind 0 forwards all eleven captured
 * values to AppBarKt.A and any other kind forwards them to AppBarKt.o, appending the composer and
 * the unboxed int.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopAppBarContentLambda implements ComposableFunction2 {
    /**
     * The heights come in two pairs, floats for expanded and collapsed and ints for min and max,
     * and both pairs are forwarded untouched.
     */
    public final int maxHeight;
    public final float collapsedHeight;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final ComposableFunction2 title;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final ComposableFunction2 navigationIcon;
    public final ComposableFunction3 actions;
    public final Modifier modifier;
    public final float expandedHeight;
    public final int minHeight;
    public final int kind;

    /**
     * Fields are stored in the same order they are forwarded, so this parameter order fixes the
     * target call's order.
     */
    public TopAppBarContentLambda(ComposableFunction2 title, Modifier modifier, ComposableFunction2 navigationIcon, ComposableFunction3 actions, float expandedHeight, float collapsedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int minHeight, int maxHeight, int kind) {
        this.kind = kind;
        this.title = title;
        this.modifier = modifier;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.expandedHeight = expandedHeight;
        this.collapsedHeight = collapsedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException if the second argument is null; otherwise the value
        // is passed on unchanged.
        int intValue = ((Integer) changedArg).intValue();

        switch (this.kind) {
            case 0:
            {
                return AppBarKt.A(title, modifier, navigationIcon, actions, expandedHeight, collapsedHeight, windowInsets, colors, scrollBehavior, minHeight, maxHeight, composer, intValue);
            }

            default:
            {
                return AppBarKt.o(title, modifier, navigationIcon, actions, expandedHeight, collapsedHeight, windowInsets, colors, scrollBehavior, minHeight, maxHeight, composer, intValue);
            }
        }
    }
}
