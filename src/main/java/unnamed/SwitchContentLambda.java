/*
 * Packs six composable lambdas into one class. Constructors store up to three objects and two
 * booleans in primary, secondary, extra, enabled and selected. invoke casts them back according to
 * branch and then calls a date picker, navigation bar, navigation item, navigation rail or text
 * field helper with the composer and changed flags. Which type each Object field holds depends on
 * branch, so each constructor's stores must match the casts in invoke for its branch.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationBarItemColors;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemColors;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailItemColors;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

// composable lambdas sharing one class; the branch id selects the call

public final class SwitchContentLambda implements ComposableFunction2 {
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    public final boolean enabled;
    public final boolean selected;
    public final int branch;

    // --- branch 0: date picker ---
    public SwitchContentLambda(Action origShape, boolean showIcon, Action shadow, Modifier modifier, boolean fab) {
        // enabled and selected take showIcon and fab, and they reach DatePickerKt.o0 as its second
        // and fifth arguments.
        this.branch = 0;

        this.primary = origShape;
        this.enabled = showIcon;
        this.secondary = shadow;
        this.extra = modifier;
        this.selected = fab;
    }

    // --- branch 1: NavigationBar, branch 4: NavigationRail ---
    public SwitchContentLambda(Object colors, boolean enabled, boolean selected, FiniteAnimationSpec interactionSource, ComposableFunction2 styledContent, int branch) {
        // branch is supplied by the caller; invoke casts primary to NavigationBarItemColors when
        // it is 1 and to NavigationRailItemColors when it is 4, so the colors must match the
        // branch passed.
        this.branch = branch;

        this.primary = colors;
        this.enabled = enabled;
        this.selected = selected;
        this.secondary = interactionSource;
        this.extra = styledContent;
    }

    // --- branch 2: navigation item ---
    public SwitchContentLambda(boolean enabled, NavigationItemColors colors, boolean selected, ComposableFunction2 contentProgress, State alwaysShowLabel) {
        // Constructor parameter order matches the call in invoke exactly: enabled, colors,
        // selected, content lambda, then the State.
        this.branch = 2;

        this.enabled = enabled;
        this.primary = colors;
        this.selected = selected;
        this.secondary = contentProgress;
        this.extra = alwaysShowLabel;
    }

    // --- branch 3: navigation item with text style ---
    public SwitchContentLambda(boolean enabled, TextStyle textStyle, NavigationItemColors colors, boolean selected, ComposableFunction2 icon) {
        this.branch = 3;

        this.enabled = enabled;
        // The text style is stored in primary and the colors in secondary, the reverse of branch
        // 2, where the colors occupy primary.
        this.primary = textStyle;
        this.selected = selected;
        this.secondary = colors;
        this.extra = icon;
    }

    // --- branch 5: TextField decoration ---
    public SwitchContentLambda(boolean colors, boolean enabled, InteractionSource styledContent, TextFieldColors icon, Shape interactionSource) {
        this.branch = 5;

        // By position, the first boolean becomes enabled and the second becomes selected, and the
        // InteractionSource, TextFieldColors and Shape fill primary, secondary and extra in that
        // order.
        this.enabled = colors;
        this.selected = enabled;
        this.primary = styledContent;
        this.secondary = icon;
        this.extra = interactionSource;
    }

    @Override
    public Object invoke(Object composer, Object changedFlagsInt) {
        Composer composer2 = (Composer) composer;
        // Unboxing the changed flags throws NullPointerException if invoke receives null.
        int changed = (Integer) changedFlagsInt;

        // Branch 5 is reached through default, so any branch value outside 0 to 4 is treated as
        // the text field case.
        switch (branch) {
            case 0: {
                Action action = (Action) primary;
                Action action2 = (Action) secondary;
                Modifier modifier = (Modifier) extra;
                // The boolean fields are reused with different meanings per branch; here they
                // carry the date picker's two flags.
                return DatePickerKt.o0(action, enabled, action2, modifier, selected, composer2, changed);
            }
            case 1: {
                NavigationBarItemColors colors = (NavigationBarItemColors) primary;
                FiniteAnimationSpec interactionSource = (FiniteAnimationSpec) secondary;
                ComposableFunction2 styledContent = (ComposableFunction2) extra;
                return NavigationBarKt.d(colors, enabled, selected, interactionSource, styledContent, composer2, changed);
            }
            case 2: {
                NavigationItemColors colors = (NavigationItemColors) primary;
                ComposableFunction2 contentProgress = (ComposableFunction2) secondary;
                State alwaysShowLabel = (State) extra;
                return NavigationItemKt.x(enabled, colors, selected, contentProgress, alwaysShowLabel, composer2, changed);
            }
            case 3: {
                TextStyle textStyle = (TextStyle) primary;
                NavigationItemColors colors = (NavigationItemColors) secondary;
                ComposableFunction2 icon = (ComposableFunction2) extra;
                return NavigationItemKt.j(enabled, textStyle, colors, selected, icon, composer2, changed);
            }
            case 4: {
                NavigationRailItemColors colors = (NavigationRailItemColors) primary;
                FiniteAnimationSpec interactionSource = (FiniteAnimationSpec) secondary;
                ComposableFunction2 styledContent = (ComposableFunction2) extra;
                return NavigationRailKt.b(colors, enabled, selected, interactionSource, styledContent, composer2, changed);
            }
            default: {
                InteractionSource styledContent = (InteractionSource) primary;
                TextFieldColors icon = (TextFieldColors) secondary;
                Shape interactionSource = (Shape) extra;
                // enabled and selected hold the constructor's first and second booleans and are
                // passed in that order, before the cast objects.
                return TextFieldDefaults.b(enabled, selected, styledContent, icon, interactionSource, composer2, changed);
            }
        }
    }
}
