/*
 * Stores the full argument set of a chip call so it can run later as a two-argument function of a
 * Composer and a changed int. The constructor copies each argument into a field. When invoked, it
 * casts the composer, unboxes the Number and passes both after the stored values, to ChipKt.h when
 * variant is 0 or to ChipKt.m for any other value.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ChipLambda implements Action2 {
    /**
     * Picks the target in invoke: 0 calls ChipKt.h, and every other value, negative ones included,
     * calls ChipKt.m.
     */
    public final int variant;
    public final Action2 label;
    public final Modifier modifier;
    public final Action2 leadingIcon;
    public final Action2 trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final Action onClick;
    public final boolean enabled;
    /**
     * changed, changed1 and defaultFlags go unchanged to the target as the three ints just before
     * the composer.
     */
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    /**
     * Parameter order differs from field order: onClick comes first and variant last, so with
     * fifteen parameters a caller must pass variant at the end.
     */
    public ChipLambda(Action onClick, Action2 label, Modifier modifier, boolean enabled, Action2 leadingIcon, Action2 trailingIcon, Shape shape, ChipColors chipColors, ChipElevation chipElevation, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, int changed, int changed1, int defaultFlags, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.colors = chipColors;
        this.elevation = chipElevation;
        this.border = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override // unnamed.Action2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // changedArg must be a Number: null throws NullPointerException and any other type
                // throws ClassCastException, in both cases before the target is called.
                int intValue = ((Number) changedArg).intValue();
                return ChipKt.h(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changed, this.changed1, this.defaultFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                return ChipKt.m(this.onClick, this.label, this.modifier, this.enabled, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.changed, this.changed1, this.defaultFlags, composer2, intValue2);
        }
    }
}
