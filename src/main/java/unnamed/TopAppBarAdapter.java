/*
 * Stores the argument list of a top app bar composable so it can run later as a two-argument
 * function given a Composer and an int. The first constructor takes an explicit variant with a
 * two-argument subtitle and navigation icon. The second fixes variant 2 with a different parameter
 * order and three-argument functions for those slots. invoke sends variant 0 to AppBarKt.K,
 * variant 1 to AppBarKt.H, and any other value to AppBarKt.Q. For each call it casts subtitle and
 * navigationIcon back to the form that call expects, then adds the Composer and unboxed int.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class TopAppBarAdapter implements ComposableFunction2 {
    public final int variant;
    public final ComposableFunction2 title;
    public final Modifier modifier;
    /**
     * Typed AnyFunction so it can hold a ComposableFunction2 from the first constructor or a
     * ComposableFunction3 from the second. invoke casts it back to match the variant.
     */
    public final AnyFunction subtitle;
    public final AnyFunction navigationIcon;
    public final ComposableFunction3 actions;
    public final Alignment.Horizontal titleAlignment;
    /**
     * The two heights are passed through unchanged. No check here relates collapsedHeight to
     * expandedHeight.
     */
    public final float collapsedHeight;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * The three int words are passed last among the stored values, in the order changedFlags,
     * extraChangedFlags, defaultFlags.
     */
    public final int changedFlags;
    public final int extraChangedFlags;
    public final int defaultFlags;

    /**
     * The variant comes from the last parameter. invoke has separate branches for 0 and 1, and any
     * other value goes to the Q branch, which casts subtitle and navigationIcon to
     * ComposableFunction3.
     */
    public TopAppBarAdapter(ComposableFunction2 title, Modifier modifier, ComposableFunction2 subtitle, ComposableFunction2 navigationIcon, ComposableFunction3 actions, Alignment.Horizontal titleAlignment, float collapsedHeight, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int changedFlags, int extraChangedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.titleAlignment = titleAlignment;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes variant 2 and takes actions first, subtitle third, title fourth and navigationIcon
     * fifth. It stores them in the same fields as the first constructor.
     */
    public TopAppBarAdapter(ComposableFunction3 actions, Modifier modifier, ComposableFunction3 subtitle, ComposableFunction2 title, ComposableFunction3 navigationIcon, Alignment.Horizontal titleAlignment, float collapsedHeight, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int changedFlags, int extraChangedFlags, int defaultFlags) {
        this.variant = 2;
        this.actions = actions;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.title = title;
        this.navigationIcon = navigationIcon;
        this.titleAlignment = titleAlignment;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts obj to Composer and unboxes obj2 with (int), so obj2 must be a non-null Integer.
        switch (this.variant) {
            case 0:
                return AppBarKt.K(this.title, this.modifier, (ComposableFunction2) this.subtitle, (ComposableFunction2) this.navigationIcon, this.actions, this.titleAlignment, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.extraChangedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
            case 1:
                return AppBarKt.H(this.title, this.modifier, (ComposableFunction2) this.subtitle, (ComposableFunction2) this.navigationIcon, this.actions, this.titleAlignment, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.extraChangedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
            default:
                // AppBarKt.Q receives actions first and title fourth, mirroring the second
                // constructor's parameter order rather than the first's.
                return AppBarKt.Q(this.actions, this.modifier, (ComposableFunction3) this.subtitle, this.title, (ComposableFunction3) this.navigationIcon, this.titleAlignment, this.collapsedHeight, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.extraChangedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
        }
    }
}
