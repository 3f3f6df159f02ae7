/*
 * Packs the arguments of one of five composable calls into one object so the call can be handed
 * around as a two-argument function and run later. Each constructor is told apart by its parameter
 * types, fixes the variant, and spreads its arguments over the same twelve generic fields. invoke
 * casts each field back to the type its target expects and appends the Composer and Integer it
 * receives. The field a value lands in differs by variant, so a constructor and its invoke branch
 * must be changed together.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.NavigationDrawerItemColors;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.LockedScreenKt;
import co.torleria.fe.ui.RegisteredData;

/**
 * Restart lambda shared by several composables; {@code variant} selects which one is invoked
 * and how the stored arguments are interpreted.
 */
public final class ComposableSlot implements ComposableFunction2 {
    /**
     * Set to 0 to 4 by the constructor used. invoke has branches for 0, 1, 2 and 3 and sends every
     * other value to the slider call, which in practice means 4.
     */
    public final int variant;
    public final Object content;
    /**
     * Holds a Modifier in variants 0, 1, 3 and 4, but variant 2 stores its secondaryText String
     * here and reads it back as a String.
     */
    public final Object modifier;
    /**
     * The one boolean argument of each variant: enabled, expanded, selected, or the flag of
     * variant 2.
     */
    public final boolean flag;
    public final Object leading;
    public final Object source;
    public final Object trailing;
    /**
     * Typed AnyFunction so it can hold an Action in variants 0 to 3 and the startThumb
     * ComposableFunction3 in variant 4.
     */
    public final AnyFunction action;
    public final Object decoration;
    public final Object appearance;
    /**
     * Passed through unchanged to the target call. It is joined by defaultFlags and then by the
     * Composer and Integer given to invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Variant 2 does not store its values in parameter order: secondaryAction goes to content, and
     * secondaryText goes to modifier. invoke reads them back in the order updateLockedScreen takes
     * them: action, content, leading, trailing, modifier, decoration, appearance, flag, source.
     */
    public ComposableSlot(Action primaryAction, Action secondaryAction, RegisteredData data, String text, String secondaryText, String label, String description, boolean flag, ApiClient client,
            int changedFlags, int defaultFlags) {
        this.variant = 2;
        this.action = primaryAction;
        this.content = secondaryAction;
        this.leading = data;
        this.trailing = text;
        this.modifier = secondaryText;
        this.decoration = label;
        this.appearance = description;
        this.flag = flag;
        this.source = client;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposableSlot(ComposableFunction2 text, Action onClick, Modifier modifier, ComposableFunction2 leadingIcon, ComposableFunction2 trailingIcon, boolean enabled, MenuItemColors colors, PaddingValues contentPadding,
            MutableInteractionSource interactionSource, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.content = text;
        this.action = onClick;
        this.modifier = modifier;
        this.leading = leadingIcon;
        this.trailing = trailingIcon;
        this.flag = enabled;
        this.decoration = colors;
        this.appearance = contentPadding;
        this.source = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposableSlot(ComposableFunction2 label, boolean selected, Action onClick, Modifier modifier, ComposableFunction2 icon, ComposableFunction2 badge, Shape shape, NavigationDrawerItemColors colors,
            MutableInteractionSource interactionSource, int changedFlags, int defaultFlags) {
        this.variant = 3;
        this.content = label;
        this.flag = selected;
        this.action = onClick;
        this.modifier = modifier;
        this.leading = icon;
        this.trailing = badge;
        this.decoration = shape;
        this.appearance = colors;
        this.source = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 4 keeps colors in leading, startInteractionSource in source and endInteractionSource
     * in trailing. startThumb, endThumb and track go to action, decoration and appearance, in that
     * order.
     */
    public ComposableSlot(RangeSliderState state, Modifier modifier, boolean enabled, SliderColors colors, MutableInteractionSource startInteractionSource,
            MutableInteractionSource endInteractionSource, ComposableFunction3 startThumb, ComposableFunction3 endThumb, ComposableFunction3 track, int changedFlags, int defaultFlags) {
        this.variant = 4;
        this.content = state;
        this.modifier = modifier;
        this.flag = enabled;
        this.leading = colors;
        this.source = startInteractionSource;
        this.trailing = endInteractionSource;
        this.action = startThumb;
        this.decoration = endThumb;
        this.appearance = track;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 1 stores the ComposableFunction3 button in source, a field that holds a
     * MutableInteractionSource in the other non-locked-screen variants.
     */
    public ComposableSlot(boolean expanded, ComposableFunction1 onToggle, Action onDismiss, Modifier modifier, ComposableFunction1 items, Alignment alignment, ComposableFunction1 enterEffect, ComposableFunction1 exitEffect, ComposableFunction3 button, int changedFlags,
            int defaultFlags) {
        this.variant = 1;
        this.flag = expanded;
        this.content = onToggle;
        this.action = onDismiss;
        this.modifier = modifier;
        this.leading = items;
        this.trailing = alignment;
        this.decoration = enterEffect;
        this.appearance = exitEffect;
        this.source = button;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Composer and obj2 to Integer. A stored field of the wrong type
        // throws ClassCastException here, at invoke time, not when the object is built.
        switch (this.variant) {
            case 3:
                return NavigationDrawerKt.E((ComposableFunction2) this.content, this.flag, (Action) this.action, (Modifier) this.modifier, (ComposableFunction2) this.leading, (ComposableFunction2) this.trailing, (Shape) this.decoration, (NavigationDrawerItemColors) this.appearance, (MutableInteractionSource) this.source, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);

            case 0:
                return AndroidMenu_androidKt.f((ComposableFunction2) this.content, (Action) this.action, (Modifier) this.modifier, (ComposableFunction2) this.leading, (ComposableFunction2) this.trailing, this.flag, (MenuItemColors) this.decoration, (PaddingValues) this.appearance, (MutableInteractionSource) this.source, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);

            case 1:
                return FloatingActionButtonMenuKt.h(this.flag, (ComposableFunction1) this.content, (Action) this.action, (Modifier) this.modifier, (ComposableFunction1) this.leading, (Alignment) this.trailing, (ComposableFunction1) this.decoration, (ComposableFunction1) this.appearance, (ComposableFunction3) this.source, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);

            case 2:
                return LockedScreenKt.updateLockedScreen((Action) this.action, (Action) this.content, (RegisteredData) this.leading, (String) this.trailing, (String) this.modifier, (String) this.decoration, (String) this.appearance, this.flag, (ApiClient) this.source, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);

            // For example, a slot built with the RangeSliderState constructor has variant 4. It
            // lands here and passes startThumb, read from action, as the seventh argument to
            // SliderKt.s.
            default:
                return SliderKt.s((RangeSliderState) this.content, (Modifier) this.modifier, this.flag, (SliderColors) this.leading, (MutableInteractionSource) this.source, (MutableInteractionSource) this.trailing, (ComposableFunction3) this.action, (ComposableFunction3) this.decoration, (ComposableFunction3) this.appearance, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);
        }
    }
}
