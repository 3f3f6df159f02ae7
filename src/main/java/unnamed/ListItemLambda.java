/*
 * Captures the nineteen arguments of a ListItemKt call and replays them when invoked with a
 * Composer and an Integer. The two constructors fill the same fields and differ only in where the
 * ListItemShapes parameter sits and in the kind they set. invoke sends kind 0 to ListItemKt.G and
 * kind 1 to ListItemKt.r, using the same argument order for both.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ListItemColors;
import androidx.compose.material3.ListItemElevation;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.ListItemShapes;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ListItemLambda implements ComposableFunction2 {
    public final Action leadingContent;
    public final Modifier modifier;
    public final boolean enabled;
    public final ComposableFunction2 headline;
    public final ComposableFunction2 supporting;
    public final ComposableFunction2 overline;
    public final ComposableFunction2 trailing;
    public final Alignment.Vertical verticalAlignment;
    public final Action tag;
    public final String label;
    /**
     * Declared after label, but passed to both targets second, right after leadingContent.
     */
    public final ListItemShapes shapes;
    public final ListItemColors colors;
    public final ListItemElevation elevation;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final ComposableFunction2 content;
    /**
     * flags, extraFlags and lastFlags are forwarded unchanged, in that order, just before the
     * Composer.
     */
    public final int flags;
    public final int extraFlags;
    public final int lastFlags;
    /**
     * Only the constructors set this field: the first stores 0 and the second stores 1, so the
     * default branch is reached only with 1.
     */
    public final int kind;

    /**
     * Both branches pass leadingContent, shapes, modifier, enabled, the four ComposableFunction2
     * slots, verticalAlignment, tag, label, colors, elevation, contentPadding, interactionSource,
     * content and the three ints. The Composer and the unboxed Integer follow, and a null Integer
     * throws NullPointerException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ListItemKt.G(this.leadingContent, this.shapes, this.modifier, this.enabled, this.headline, this.supporting, this.overline, this.trailing, this.verticalAlignment, this.tag, this.label, this.colors, this.elevation, this.contentPadding, this.interactionSource, this.content, this.flags, this.extraFlags, this.lastFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ListItemKt.r(this.leadingContent, this.shapes, this.modifier, this.enabled, this.headline, this.supporting, this.overline, this.trailing, this.verticalAlignment, this.tag, this.label, this.colors, this.elevation, this.contentPadding, this.interactionSource, this.content, this.flags, this.extraFlags, this.lastFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Takes ListItemShapes as the eleventh parameter, after label. Java chooses between the two
     * constructors by argument types, so shapes given eleventh builds kind 0 and shapes given
     * second builds kind 1.
     */
    public ListItemLambda(Action action, Modifier modifier, boolean z, ComposableFunction2 composableFunction2, ComposableFunction2 composableFunction22, ComposableFunction2 composableFunction23, ComposableFunction2 composableFunction24, Alignment.Vertical vertical, Action action2, String str, ListItemShapes listItemShapes, ListItemColors listItemColors, ListItemElevation listItemElevation, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, ComposableFunction2 composableFunction25, int i, int i2, int i3) {
        this.leadingContent = action;
        this.modifier = modifier;
        this.enabled = z;
        this.headline = composableFunction2;
        this.supporting = composableFunction22;
        this.overline = composableFunction23;
        this.trailing = composableFunction24;
        this.verticalAlignment = vertical;
        this.tag = action2;
        this.label = str;
        this.shapes = listItemShapes;
        this.colors = listItemColors;
        this.elevation = listItemElevation;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.content = composableFunction25;
        this.flags = i;
        this.extraFlags = i2;
        this.lastFlags = i3;
        this.kind = 0;
    }

    /**
     * Takes the same values as the first constructor, but with ListItemShapes second instead of
     * eleventh. The assignments otherwise match one for one.
     */
    public ListItemLambda(Action action, ListItemShapes listItemShapes, Modifier modifier, boolean z, ComposableFunction2 composableFunction2, ComposableFunction2 composableFunction22, ComposableFunction2 composableFunction23, ComposableFunction2 composableFunction24, Alignment.Vertical vertical, Action action2, String str, ListItemColors listItemColors, ListItemElevation listItemElevation, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, ComposableFunction2 composableFunction25, int i, int i2, int i3) {
        this.leadingContent = action;
        this.shapes = listItemShapes;
        this.modifier = modifier;
        this.enabled = z;
        this.headline = composableFunction2;
        this.supporting = composableFunction22;
        this.overline = composableFunction23;
        this.trailing = composableFunction24;
        this.verticalAlignment = vertical;
        this.tag = action2;
        this.label = str;
        this.colors = listItemColors;
        this.elevation = listItemElevation;
        this.contentPadding = paddingValues;
        this.interactionSource = mutableInteractionSource;
        this.content = composableFunction25;
        this.flags = i;
        this.extraFlags = i2;
        this.lastFlags = i3;
        this.kind = 1;
    }
}
