/*
 * Captures every argument of a Compose text field call so it can be replayed later as a
 * two-argument composable function. The constructor that is used fixes kind. Later, invoke passes
 * the stored fields, the Composer received as the first argument and the integer flags received as
 * the second to either OutlinedTextFieldKt.d or TextFieldKt.h. All fields are final and set once,
 * so repeated invocations forward identical values.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

public final class OutlinedTextFieldLambda implements ComposableFunction2 {
    // 0: outlined text field, otherwise: filled text field
    public final int kind;
    public final Modifier modifier;
    /**
     * In both branches of invoke this is passed second, right after modifier, whichever
     * constructor stored it.
     */
    public final ComposableFunction2 label;
    public final boolean enabled;
    public final TextFieldColors colors;
    public final TextFieldValue value;
    /**
     * Forwarded unchanged; this class never calls it itself.
     */
    public final ComposableFunction1 onValueChange;
    public final boolean readOnly;
    public final boolean isError;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    /**
     * maxLines and minLines are forwarded exactly as given, with no range check here.
     */
    public final int maxLines;
    public final int minLines;
    public final VisualTransformation visualTransformation;
    public final MutableInteractionSource interactionSource;
    public final ComposableFunction2 placeholder;
    public final ComposableFunction2 leadingIcon;
    public final ComposableFunction2 trailingIcon;
    public final ComposableFunction2 prefix;
    public final ComposableFunction2 suffix;
    public final ComposableFunction2 supportingText;
    public final Shape shape;

    /**
     * Kind 0 constructor, with label second, right after modifier. The two constructors differ
     * only in where the label parameter sits. A call shaped (modifier, label, enabled, ...) builds
     * an outlined field. A call shaped (modifier, enabled, ..., interactionSource, label, ...)
     * builds a filled one, so moving that argument silently switches the kind.
     */
    public OutlinedTextFieldLambda(Modifier modifier, ComposableFunction2 label, boolean enabled, TextFieldColors colors, TextFieldValue value, ComposableFunction1 onValueChange, boolean readOnly, boolean isError, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, ComposableFunction2 placeholder, ComposableFunction2 leadingIcon, ComposableFunction2 trailingIcon, ComposableFunction2 prefix, ComposableFunction2 suffix, ComposableFunction2 supportingText, Shape shape) {
        kind = 0;
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.colors = colors;
        this.value = value;
        this.onValueChange = onValueChange;
        this.readOnly = readOnly;
        this.isError = isError;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.shape = shape;
    }

    /**
     * Kind 1 constructor, with label after interactionSource, but it lands in the same field, so
     * invoke sees the same shape of state for either kind.
     */
    public OutlinedTextFieldLambda(Modifier modifier, boolean enabled, TextFieldColors colors, TextFieldValue value, ComposableFunction1 onValueChange, boolean readOnly, boolean isError, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, ComposableFunction2 label, ComposableFunction2 placeholder, ComposableFunction2 leadingIcon, ComposableFunction2 trailingIcon, ComposableFunction2 prefix, ComposableFunction2 suffix, ComposableFunction2 supportingText, Shape shape) {
        kind = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.value = value;
        this.onValueChange = onValueChange;
        this.readOnly = readOnly;
        this.isError = isError;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.shape = shape;
    }

    /**
     * p1 must be the Composer and p2 a non-null Integer. A null p2 fails on unboxing, and any
     * other type throws ClassCastException before either target is called.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any kind other than 0 takes the default branch; only the constructors set kind, and they
        // set only 0 or 1.
        switch (this.kind) {
            case 0:
                Modifier modifier = this.modifier;
                ComposableFunction2 label = this.label;
                // The caller's changed flags go last, after the Composer, matching the trailing
                // parameter order of the target.
                int changed = (Integer) p2;
                return OutlinedTextFieldKt.d(modifier, label, enabled, colors,
                        value, onValueChange, readOnly, isError, textStyle, keyboardOptions,
                        keyboardActions, singleLine, maxLines, minLines, visualTransformation,
                        interactionSource, placeholder, leadingIcon, trailingIcon, prefix,
                        suffix, supportingText, shape, (Composer) p1, changed);
            default:
                int changedFlags = (Integer) p2;
                // Same argument order as the outlined branch; only the target differs, so adding a
                // field means updating both calls.
                return TextFieldKt.h(this.modifier, this.label, enabled, colors, this.value,
                        onValueChange, readOnly, isError, textStyle, keyboardOptions, keyboardActions,
                        singleLine, maxLines, minLines, this.visualTransformation,
                        interactionSource, placeholder, leadingIcon, trailingIcon, prefix, suffix,
                        supportingText, shape, (Composer) p1, changedFlags);
        }
    }
}
