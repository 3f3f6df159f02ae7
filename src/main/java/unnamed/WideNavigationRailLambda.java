/*
 * Stores the arguments of a WideNavigationRailKt call so it can run later as a function of a
 * Composer and a changed int. The two constructors take the same values but put enabled and
 * modifier in opposite orders, and that order alone sets the variant. Variant 0 calls
 * WideNavigationRailKt.s and variant 1 calls WideNavigationRailKt.p. Both receive the stored
 * values in the same order, then the composer and the unboxed int.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.NavigationItemColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class WideNavigationRailLambda implements Action2 {
    /**
     * Only the constructors set this, to 0 or 1; invoke sends any value other than 0 to the p
     * branch.
     */
    public final int variant;
    public final boolean selected;
    public final Action onClick;
    public final Action2 icon;
    public final Action2 label;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean expanded;
    /**
     * Passed unchanged to either target, between expanded and colors.
     */
    public final int position;
    public final NavigationItemColors colors;
    public final MutableInteractionSource interactionSource;
    public final int changed;
    public final int defaultFlags;

    /**
     * enabled before modifier selects this overload and variant 0. Swapping those two arguments at
     * a call site still compiles but picks the other overload and target.
     */
    public WideNavigationRailLambda(boolean selected, Action onClick, Action2 icon, Action2 label, boolean enabled, Modifier modifier, boolean expanded, int position, NavigationItemColors colors, MutableInteractionSource interactionSource, int changed, int defaultFlags) {
        variant = 0;
        this.selected = selected;
        this.onClick = onClick;
        this.icon = icon;
        this.label = label;
        this.enabled = enabled;
        this.modifier = modifier;
        this.expanded = expanded;
        this.position = position;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Modifier before enabled selects variant 1 and so WideNavigationRailKt.p.
     */
    public WideNavigationRailLambda(boolean selected, Action onClick, Action2 icon, Action2 label, Modifier modifier, boolean enabled, boolean expanded, int position, NavigationItemColors colors, MutableInteractionSource interactionSource, int changed, int defaultFlags) {
        variant = 1;
        this.selected = selected;
        this.onClick = onClick;
        this.icon = icon;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.expanded = expanded;
        this.position = position;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // unnamed.Action2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // changedArg must be a Number. It is unboxed to the last int argument, after
                // changed and defaultFlags, and null throws NullPointerException.
                int intValue = ((Number) changedArg).intValue();
                return WideNavigationRailKt.s(this.selected, this.onClick, this.icon, this.label, this.modifier, this.enabled, this.expanded, this.position, this.colors, this.interactionSource, this.changed, this.defaultFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                return WideNavigationRailKt.p(this.selected, this.onClick, this.icon, this.label, this.modifier, this.enabled, this.expanded, this.position, this.colors, this.interactionSource, this.changed, this.defaultFlags, composer2, intValue2);
        }
    }
}
