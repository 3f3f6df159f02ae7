/*
 * Stores every argument of one composable call in a fixed set of Object and primitive fields, so
 * the call can be replayed later through invoke. The Compose runtime drives invoke with a Composer
 * and a changed-flags value. Four constructors fill the same fields in different layouts: the
 * menu-item one takes its kind as a parameter, while the patrol-form, single-choice and
 * multi-choice segmented-button ones fix kind at 2, 3 and 4. invoke switches on kind, casts each
 * field back to the type its constructor stored there, and forwards them with the three stored int
 * flags and the runtime's composer and flags. The field names fit only the menu-item layout, so
 * the constructor for a kind is the reliable map of what each field holds.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuItemShapes;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.PatrolCheckScreenKt;
import co.torleria.fe.ui.PatrolPoint;

// Captures the arguments of one of several composables and re-invokes the one selected by kind
public final class ComposeLambdaWrapper implements ComposableFunction2 {

    /**
     * Selects the branch in invoke and must match the layout the constructor used. Each case casts
     * fields to fixed types, so a non-null field of another type fails with ClassCastException.
     */
    public final int kind;
    public final boolean enabled;
    /**
     * Holds the first constructor's scope argument for kinds 0 and 1, the Action onClick for kinds
     * 2 and 3, and the multi-choice row scope for kind 4.
     */
    public final Object scope;
    /**
     * Holds the ComposableFunction2 content for kinds 0, 1, 3 and 4, but the ApiClient for kind 2.
     */
    public final Object content;
    /**
     * Holds the menu item shapes for kinds 0 and 1, text3 for kind 2 and the SegmentedButtonColors
     * for kinds 3 and 4.
     */
    public final Object shapes;
    public final Object modifier;
    public final Object leading;
    /**
     * Holds the label lambda for kinds 0 and 1, text1 for kind 2, the single-choice row scope for
     * kind 3 and onCheckedChange for kind 4.
     */
    public final Object label;
    public final Object trailing;
    public final boolean selected;
    /**
     * Holds the MenuItemColors for kinds 0 and 1, the boxed count for kind 2 and the BorderStroke
     * for kinds 3 and 4.
     */
    public final Object colors;
    /**
     * Holds the PaddingValues except for kind 2, where it carries the boxed Double time.
     */
    public final Object padding;
    public final Object interactionSource;
    /**
     * The three flags captured at construction are forwarded unchanged on every invoke, after the
     * stored arguments and before the runtime's composer and flags.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    // Constructor for the menu item variants (kinds 0 and 1)
    public ComposeLambdaWrapper(
                                boolean enabled,
                                ArgHolder scope,
                                ComposableFunction2 content,
                                MenuItemShapes shapes,
                                Modifier modifier,
                                ComposableFunction2 leading,
                                ComposableFunction2 label,
                                ComposableFunction2 trailing,
                                boolean selected,
                                MenuItemColors colors,
                                PaddingValues padding,
                                MutableInteractionSource interactionSource,
                                int changed, int changed1, int changed2, int kind) {
        // kind comes from the caller here, so this one layout serves both the kind-0 and kind-1
        // branches of invoke.
        this.kind = kind;
        this.enabled = enabled;
        this.scope = scope;
        this.content = content;
        this.shapes = shapes;
        this.modifier = modifier;
        this.leading = leading;
        this.label = label;
        this.trailing = trailing;
        this.selected = selected;
        this.colors = colors;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * The parameter named changed is the runtime's flags value and shadows the field, so the
     * stored flags are read through this.changed.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each case rebuilds typed locals from the untyped fields and returns the callee's result
        // directly.
        switch (kind) {
            case 0: {
                // Kind 0 reads scope as an Action, while kind 1 below reads the same field as a
                // ComposableFunction1. All other fields are cast the same way in both cases.
                var scope = ((Action) this.scope);
                var content = ((ComposableFunction2) this.content);
                var shapes = ((MenuItemShapes) this.shapes);
                var modifier = ((Modifier) this.modifier);
                var leading = ((ComposableFunction2) this.leading);
                var label = ((ComposableFunction2) this.label);
                var trailing = ((ComposableFunction2) this.trailing);
                var colors = ((MenuItemColors) this.colors);
                var padding = ((PaddingValues) this.padding);
                var interactionSource = ((MutableInteractionSource) this.interactionSource);
                var c = ((Composer) composer);
                var r = ((Integer) changed);
                // Arguments follow the constructor's parameter order, then the stored flags, then
                // the composer and the runtime flags.
                return MenuKt.f(
                        enabled,
                        scope,
                        content,
                        shapes,
                        modifier,
                        leading,
                        label,
                        trailing,
                        selected,
                        colors,
                        padding,
                        interactionSource,
                        this.changed,
                        this.changed1,
                        this.changed2,
                        c,
                        r
                );
            }
            case 1: {
                var scope = ((ComposableFunction1) this.scope);
                var content = ((ComposableFunction2) this.content);
                var shapes = ((MenuItemShapes) this.shapes);
                var modifier = ((Modifier) this.modifier);
                var leading = ((ComposableFunction2) this.leading);
                var label = ((ComposableFunction2) this.label);
                var trailing = ((ComposableFunction2) this.trailing);
                var colors = ((MenuItemColors) this.colors);
                var padding = ((PaddingValues) this.padding);
                var interactionSource = ((MutableInteractionSource) this.interactionSource);
                var c = ((Composer) composer);
                var r = ((Integer) changed);
                return MenuKt.w(
                        enabled,
                        scope,
                        content,
                        shapes,
                        modifier,
                        leading,
                        label,
                        trailing,
                        selected,
                        colors,
                        padding,
                        interactionSource,
                        this.changed,
                        this.changed1,
                        this.changed2,
                        c,
                        r
                );
            }
            case 2: {
                // Kind 2 keeps the patrol form's arguments in unrelated fields: client in content,
                // point in leading, the four strings in label, trailing, shapes and modifier,
                // count in colors and time in padding.
                var client = ((ApiClient) content);
                var point = ((PatrolPoint) leading);
                var text1 = ((String) label);
                var text2 = ((String) trailing);
                var text3 = ((String) shapes);
                var text4 = ((String) modifier);
                // count and time stay boxed through these casts, so a null given to the
                // constructor is forwarded as null.
                var count = ((Integer) colors);
                var time = ((Double) padding);
                // onClick was stored in scope and the ValueProducer callback in interactionSource.
                var scope = ((Action) this.scope);
                var callback = ((ValueProducer) interactionSource);
                // enabled and selected come straight from the primitive fields, which kind 2 fills
                // from its own boolean parameters.
                return PatrolCheckScreenKt.restartPatrolCheckForm(
                        client,
                        point,
                        text1,
                        text2,
                        text3,
                        text4,
                        count,
                        enabled,
                        time,
                        selected,
                        scope,
                        callback,
                        this.changed,
                        this.changed1,
                        this.changed2,
                        (Composer) composer,
                        (Integer) changed
                );
            }
            case 3: {
                // Kind 3 reads its fields per its constructor: row scope from label, onClick from
                // scope, shape from trailing, colors from shapes and border from colors. The local
                // names do not describe these values, so go by the casts.
                var scope = ((SingleChoiceSegmentedButtonRowScope) label);
                var shapeOrBorder = ((Action) this.scope);
                var shape = ((Shape) trailing);
                var modifierOrContent = ((Modifier) this.modifier);
                var contentOrInteraction = ((SegmentedButtonColors) shapes);
                var colorsOrInteraction = ((BorderStroke) this.colors);
                var interactionOrPadding = ((PaddingValues) this.padding);
                var paddingOrScope = ((MutableInteractionSource) this.interactionSource);
                var bottomContentOrContent = ((ComposableFunction2) this.content);
                var contentOrLeading = ((ComposableFunction2) this.leading);
                // The callee gets the kind-3 constructor's order: scope, enabled, onClick, shape,
                // modifier, selected, colors, border, padding, interactionSource, content,
                // leading, then the flags.
                return SegmentedButtonKt.a(
                        scope,
                        enabled,
                        shapeOrBorder,
                        shape,
                        modifierOrContent,
                        selected,
                        contentOrInteraction,
                        colorsOrInteraction,
                        interactionOrPadding,
                        paddingOrScope,
                        bottomContentOrContent,
                        contentOrLeading,
                        this.changed,
                        this.changed1,
                        this.changed2,
                        (Composer) composer,
                        (Integer) changed
                );
            }
            default: {
                // Every kind other than 0 to 3 lands here, including the 4 set by the multi-choice
                // constructor. It differs from kind 3 in taking the row scope from scope and a
                // ComposableFunction1 from label, and in calling SegmentedButtonKt.m.
                var scope = ((MultiChoiceSegmentedButtonRowScope) this.scope);
                var shapeOrBorder = ((ComposableFunction1) label);
                var shape = ((Shape) trailing);
                var modifierOrContent = ((Modifier) this.modifier);
                var contentOrInteraction = ((SegmentedButtonColors) shapes);
                var colorsOrInteraction = ((BorderStroke) this.colors);
                var interactionOrPadding = ((PaddingValues) this.padding);
                var paddingOrScope = ((MutableInteractionSource) this.interactionSource);
                var bottomContentOrContent = ((ComposableFunction2) this.content);
                var contentOrLeading = ((ComposableFunction2) this.leading);
                return SegmentedButtonKt.m(
                        scope,
                        enabled,
                        shapeOrBorder,
                        shape,
                        modifierOrContent,
                        selected,
                        contentOrInteraction,
                        colorsOrInteraction,
                        interactionOrPadding,
                        paddingOrScope,
                        bottomContentOrContent,
                        contentOrLeading,
                        this.changed,
                        this.changed1,
                        this.changed2,
                        (Composer) composer,
                        (Integer) changed
                );
            }
        }
    }

    /**
     * Fixes kind at 3 and spreads the single-choice segmented button's arguments over the
     * menu-named fields, so label carries the row scope and scope carries onClick.
     */
    public ComposeLambdaWrapper(SingleChoiceSegmentedButtonRowScope scope, boolean enabled, Action onClick, Shape shape, Modifier modifier,
                                boolean selected, SegmentedButtonColors colors, BorderStroke border, PaddingValues padding,
                                MutableInteractionSource interactionSource, ComposableFunction2 content, ComposableFunction2 leading, int changed, int changed1, int changed2) {
        this.kind = 3;
        this.label = scope;
        this.enabled = enabled;
        this.scope = onClick;
        this.trailing = shape;
        this.modifier = modifier;
        this.selected = selected;
        // colors goes into shapes and border into colors, matching the casts in case 3.
        this.shapes = colors;
        this.colors = border;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.content = content;
        this.leading = leading;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Fixes kind at 2. enabled and selected land in their own primitive fields; every other
     * argument goes into a field whose name belongs to the menu layout.
     */
    public ComposeLambdaWrapper(ApiClient client, PatrolPoint point, String text1, String text2, String text3, String text4,
                                Integer count, boolean enabled, Double time, boolean selected, Action onClick, ValueProducer interactionSource,
                                int changed, int changed1, int changed2) {
        this.kind = 2;
        this.content = client;
        this.leading = point;
        this.label = text1;
        this.trailing = text2;
        this.shapes = text3;
        this.modifier = text4;
        this.colors = count;
        this.enabled = enabled;
        this.padding = time;
        this.selected = selected;
        this.scope = onClick;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Fixes kind at 4. The layout equals kind 3 except that the row scope stays in scope and
     * onCheckedChange goes into label.
     */
    public ComposeLambdaWrapper(MultiChoiceSegmentedButtonRowScope scope, boolean enabled, ComposableFunction1 onCheckedChange, Shape shape, Modifier modifier,
                                boolean selected, SegmentedButtonColors colors, BorderStroke border, PaddingValues padding,
                                MutableInteractionSource interactionSource, ComposableFunction2 content, ComposableFunction2 leading, int changed, int changed1, int changed2) {
        this.kind = 4;
        this.scope = scope;
        this.enabled = enabled;
        this.label = onCheckedChange;
        this.trailing = shape;
        this.modifier = modifier;
        this.selected = selected;
        this.shapes = colors;
        this.colors = border;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.content = content;
        this.leading = leading;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }
}
