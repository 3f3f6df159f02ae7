/*
 * Deferred call to one of two secure text field composables: the constructor captures every
 * argument the call needs, including four int flag words, and invoke adds the Composer and int it
 * receives and forwards the whole list. Selector 0 calls SecureTextFieldKt.b and any other value
 * calls SecureTextFieldKt.g. All fields are final, so repeated invocations pass identical captured
 * values and only the two invoke arguments vary.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SecureTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

/**
 * Implements ComposableFunction2 so it can go wherever a two-argument composable lambda is
 * expected; the two arguments are the Composer and an int.
 */
public final class SecureTextFieldLambda implements ComposableFunction2 {
    public final int selector;
    /**
     * Every field is handed to the target exactly as captured; the class neither reads nor changes
     * any of them itself.
     */
    public final TextFieldState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final TextFieldLabelPosition labelPosition;
    public final ComposableFunction3 decorator;
    public final ComposableFunction2 leadingIcon;
    public final ComposableFunction2 trailingIcon;
    public final ComposableFunction2 prefix;
    public final ComposableFunction2 suffix;
    public final ComposableFunction2 supportingText;
    public final ComposableFunction2 placeholder;
    public final boolean singleLine;
    public final InputTransformation transformation;
    public final int minLines;
    public final char mask;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler actionHandler;
    public final ComposableFunction2 errorContent;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * The four flag words reach the target in order, changedFlags through changedFlags4, directly
     * before the Composer.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;

    /**
     * Parameter order mirrors the target's parameter list, so adding or moving an argument means
     * changing this constructor, the field list and both calls in invoke together.
     */
    public SecureTextFieldLambda(TextFieldState state, Modifier modifier, boolean enabled, TextStyle textStyle, TextFieldLabelPosition labelPosition, ComposableFunction3 decorator, ComposableFunction2 leadingIcon, ComposableFunction2 trailingIcon, ComposableFunction2 prefix, ComposableFunction2 suffix, ComposableFunction2 supportingText, ComposableFunction2 placeholder, boolean singleLine, InputTransformation transformation, int minLines, char mask, KeyboardOptions keyboardOptions, KeyboardActionHandler actionHandler, ComposableFunction2 errorContent, Shape shape, TextFieldColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource, int changedFlags, int changedFlags2, int changedFlags3, int changedFlags4, int selector) {
        this.selector = selector;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelPosition = labelPosition;
        this.decorator = decorator;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.transformation = transformation;
        this.minLines = minLines;
        this.mask = mask;
        this.keyboardOptions = keyboardOptions;
        this.actionHandler = actionHandler;
        this.errorContent = errorContent;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
    }

    /**
     * arg1 must be the Composer and arg2 a boxed Integer; a null arg2 throws NullPointerException
     * on unboxing before either target runs.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Both branches pass the identical 29-argument list, so the selector changes only which
        // function receives it.
        switch (selector) {
            case 0:
                return SecureTextFieldKt.b(state, modifier, enabled, textStyle, labelPosition, decorator, leadingIcon, trailingIcon, prefix, suffix, supportingText, placeholder, singleLine, transformation, minLines, mask, keyboardOptions, actionHandler, errorContent, shape, colors, contentPadding, interactionSource, changedFlags, changedFlags2, changedFlags3, changedFlags4, (Composer) arg1, ((Integer) arg2).intValue());
            default:
                return SecureTextFieldKt.g(state, modifier, enabled, textStyle, labelPosition, decorator, leadingIcon, trailingIcon, prefix, suffix, supportingText, placeholder, singleLine, transformation, minLines, mask, keyboardOptions, actionHandler, errorContent, shape, colors, contentPadding, interactionSource, changedFlags, changedFlags2, changedFlags3, changedFlags4, (Composer) arg1, ((Integer) arg2).intValue());
        }
    }

}
