/*
 * Stores the full argument list of a list-item composable so it can run later as a two-argument
 * function given a Composer and an int. Two constructors build it and fill the same fields. One
 * sets variant 1 and takes shapes late in its parameter list. The other sets variant 0 and takes
 * shapes right after onClick. invoke sends variant 0 to ListItemKt.b and any other value to
 * ListItemKt.F. Both calls get the stored values in one shared order with shapes third, followed
 * by the Composer and the unboxed int.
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

public final class ListItemAdapter implements ComposableFunction2 {
    /**
     * 1 from the first constructor and 0 from the second. invoke tests only for 0, so any other
     * value reaches ListItemKt.F.
     */
    public final int variant;
    public final boolean selected;
    public final Action onClick;
    /**
     * Passed third in both invoke calls, whatever its position in the constructor that set it.
     */
    public final ListItemShapes shapes;
    public final Modifier modifier;
    public final boolean enabled;
    public final ComposableFunction2 leadingContent;
    public final ComposableFunction2 trailingContent;
    public final ComposableFunction2 overlineContent;
    public final ComposableFunction2 supportingContent;
    public final Alignment.Vertical verticalAlignment;
    /**
     * Passed through alongside onClick with its label. Nothing here checks that they are
     * consistent.
     */
    public final Action onLongClick;
    public final String onLongClickLabel;
    public final ListItemColors colors;
    public final ListItemElevation elevation;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final ComposableFunction2 content;
    /**
     * The three int words are passed last among the stored values, in the order changedFlags,
     * extraChangedFlags, defaultFlags. Swapping two of them changes what the callee receives
     * without any compile error.
     */
    public final int changedFlags;
    public final int extraChangedFlags;
    public final int defaultFlags;

    /**
     * Variant 1 takes shapes as the twelfth parameter, after onLongClickLabel, but stores it in
     * the same field. It still reaches ListItemKt.F in third place. For example, new
     * ListItemAdapter(true, click, mod, ...) yields variant 1, so invoke takes the default branch.
     */
    public ListItemAdapter(boolean selected, Action onClick, Modifier modifier, boolean enabled, ComposableFunction2 leadingContent, ComposableFunction2 trailingContent, ComposableFunction2 overlineContent, ComposableFunction2 supportingContent, Alignment.Vertical verticalAlignment, Action onLongClick, String onLongClickLabel, ListItemShapes shapes, ListItemColors colors, ListItemElevation elevation, PaddingValues contentPadding, MutableInteractionSource interactionSource, ComposableFunction2 content, int changedFlags, int extraChangedFlags, int defaultFlags) {
        this.variant = 1;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.overlineContent = overlineContent;
        this.supportingContent = supportingContent;
        this.verticalAlignment = verticalAlignment;
        this.onLongClick = onLongClick;
        this.onLongClickLabel = onLongClickLabel;
        this.shapes = shapes;
        this.colors = colors;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 0 takes the same values, but shapes is the third parameter, matching the order in
     * which ListItemKt.b receives them.
     */
    public ListItemAdapter(boolean selected, Action onClick, ListItemShapes shapes, Modifier modifier, boolean enabled, ComposableFunction2 leadingContent, ComposableFunction2 trailingContent, ComposableFunction2 overlineContent, ComposableFunction2 supportingContent, Alignment.Vertical verticalAlignment, Action onLongClick, String onLongClickLabel, ListItemColors colors, ListItemElevation elevation, PaddingValues contentPadding, MutableInteractionSource interactionSource, ComposableFunction2 content, int changedFlags, int extraChangedFlags, int defaultFlags) {
        this.variant = 0;
        this.selected = selected;
        this.onClick = onClick;
        this.shapes = shapes;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.overlineContent = overlineContent;
        this.supportingContent = supportingContent;
        this.verticalAlignment = verticalAlignment;
        this.onLongClick = onLongClick;
        this.onLongClickLabel = onLongClickLabel;
        this.colors = colors;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches cast obj to Composer and unbox obj2 with (int), so obj2 must be a non-null
        // Integer.
        switch (this.variant) {
            case 0:
                return ListItemKt.b(this.selected, this.onClick, this.shapes, this.modifier, this.enabled, this.leadingContent, this.trailingContent, this.overlineContent, this.supportingContent, this.verticalAlignment, this.onLongClick, this.onLongClickLabel, this.colors, this.elevation, this.contentPadding, this.interactionSource, this.content, this.changedFlags, this.extraChangedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
            default:
                return ListItemKt.F(this.selected, this.onClick, this.shapes, this.modifier, this.enabled, this.leadingContent, this.trailingContent, this.overlineContent, this.supportingContent, this.verticalAlignment, this.onLongClick, this.onLongClickLabel, this.colors, this.elevation, this.contentPadding, this.interactionSource, this.content, this.changedFlags, this.extraChangedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
        }
    }
}
