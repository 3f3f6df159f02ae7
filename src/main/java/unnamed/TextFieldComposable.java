/*
 * Captures the full argument list of a text field call, 25 values, so it can be run later as a
 * two-argument composable function. Two constructors take the same values in different parameter
 * orders and fix the variant to 0 or 1. invoke casts its arguments to the Composer and the changed
 * Integer, then forwards all stored fields plus those two to one of two static methods. The
 * forwarding order is identical in both branches and matches the field declarations and the first
 * constructor, not the second constructor's parameters.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.TextFieldLineLimits;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

public final class TextFieldComposable implements ComposableFunction2 {
    /**
     * Only the two constructors write it, with 0 or 1, so the default branch in invoke serves
     * exactly variant 1.
     */
    public final int variant;
    public final Modifier modifier;
    /**
     * The single three-argument slot; the seven other slots are all two-argument functions.
     */
    public final ComposableFunction3 scopedSlot;
    public final TextFieldLabelPosition labelPosition;
    /**
     * The three booleans are forwarded as the 4th, 7th and 18th arguments.
     */
    public final boolean firstFlag;
    public final TextFieldColors colors;
    /**
     * Stored by reference like every other field, so the deferred call works on the caller's state
     * object.
     */
    public final TextFieldState state;
    public final boolean secondFlag;
    public final TextFieldLineLimits lineLimits;
    public final OutputTransformation outputTransformation;
    public final MutableInteractionSource interactionSource;
    /**
     * Six positional slots, forwarded in order as the 11th to 16th arguments.
     */
    public final ComposableFunction2 firstSlot;
    public final ComposableFunction2 secondSlot;
    public final ComposableFunction2 thirdSlot;
    public final ComposableFunction2 fourthSlot;
    public final ComposableFunction2 fifthSlot;
    public final ComposableFunction2 sixthSlot;
    /**
     * Forwarded as the 17th argument, between the last numbered slot and thirdFlag.
     */
    public final PaddingValues contentPadding;
    public final boolean thirdFlag;
    public final InputTransformation inputTransformation;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler keyboardActionHandler;
    /**
     * Forwarded after keyboardActionHandler, apart from the six numbered slots.
     */
    public final ComposableFunction2 lastSlot;
    public final ScrollState scrollState;
    /**
     * The 25th and last stored value, forwarded right before the composer and the changed int.
     */
    public final Shape shape;

    /**
     * Variant 0 constructor. Its parameter order matches the forwarding order in invoke, so
     * arguments map one to one.
     */
    public TextFieldComposable(Modifier modifier, ComposableFunction3 scopedSlot, TextFieldLabelPosition labelPosition, boolean firstFlag, TextFieldColors colors, TextFieldState state, boolean secondFlag, TextFieldLineLimits lineLimits, OutputTransformation outputTransformation, MutableInteractionSource interactionSource, ComposableFunction2 firstSlot, ComposableFunction2 secondSlot, ComposableFunction2 thirdSlot, ComposableFunction2 fourthSlot, ComposableFunction2 fifthSlot, ComposableFunction2 sixthSlot, PaddingValues contentPadding, boolean thirdFlag, InputTransformation inputTransformation, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActionHandler, ComposableFunction2 lastSlot, ScrollState scrollState, Shape shape) {
        this.variant = 0;
        this.modifier = modifier;
        this.scopedSlot = scopedSlot;
        this.labelPosition = labelPosition;
        this.firstFlag = firstFlag;
        this.colors = colors;
        this.state = state;
        this.secondFlag = secondFlag;
        this.lineLimits = lineLimits;
        this.outputTransformation = outputTransformation;
        this.interactionSource = interactionSource;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.fifthSlot = fifthSlot;
        this.sixthSlot = sixthSlot;
        this.contentPadding = contentPadding;
        this.thirdFlag = thirdFlag;
        this.inputTransformation = inputTransformation;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActionHandler = keyboardActionHandler;
        this.lastSlot = lastSlot;
        this.scrollState = scrollState;
        this.shape = shape;
    }

    // variant 0 renders the outlined text field, any other variant the filled one
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // variant is final, so an instance takes the same branch on every invocation.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // changedArg is unboxed, so it must be a non-null Integer; a null throws, and any
                // other type fails the cast.
                int intValue = (Integer) changedArg;
                return OutlinedTextFieldKt.m(this.modifier, this.scopedSlot, this.labelPosition, this.firstFlag, this.colors, this.state, this.secondFlag, this.lineLimits, this.outputTransformation, this.interactionSource, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.fifthSlot, this.sixthSlot, this.contentPadding, this.thirdFlag, this.inputTransformation, this.textStyle, this.keyboardOptions, this.keyboardActionHandler, this.lastSlot, this.scrollState, this.shape, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                // Receives the same 27 arguments, in the same order, as the variant 0 call.
                return TextFieldKt.e(this.modifier, this.scopedSlot, this.labelPosition, this.firstFlag, this.colors, this.state, this.secondFlag, this.lineLimits, this.outputTransformation, this.interactionSource, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.fifthSlot, this.sixthSlot, this.contentPadding, this.thirdFlag, this.inputTransformation, this.textStyle, this.keyboardOptions, this.keyboardActionHandler, this.lastSlot, this.scrollState, this.shape, composer, intValue);
            }
        }
    }

    /**
     * Variant 1 constructor with a different parameter order: firstFlag through interactionSource
     * come before labelPosition and scopedSlot, which the first constructor takes second and
     * third. From firstSlot on, both orders agree. The assignments follow this order, but invoke
     * still forwards in declaration order.
     */
    public TextFieldComposable(Modifier modifier, boolean firstFlag, TextFieldColors colors, TextFieldState state, boolean secondFlag, TextFieldLineLimits lineLimits, OutputTransformation outputTransformation, MutableInteractionSource interactionSource, TextFieldLabelPosition labelPosition, ComposableFunction3 scopedSlot, ComposableFunction2 firstSlot, ComposableFunction2 secondSlot, ComposableFunction2 thirdSlot, ComposableFunction2 fourthSlot, ComposableFunction2 fifthSlot, ComposableFunction2 sixthSlot, PaddingValues contentPadding, boolean thirdFlag, InputTransformation inputTransformation, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActionHandler keyboardActionHandler, ComposableFunction2 lastSlot, ScrollState scrollState, Shape shape) {
        this.variant = 1;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.colors = colors;
        this.state = state;
        this.secondFlag = secondFlag;
        this.lineLimits = lineLimits;
        this.outputTransformation = outputTransformation;
        this.interactionSource = interactionSource;
        this.labelPosition = labelPosition;
        this.scopedSlot = scopedSlot;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.fifthSlot = fifthSlot;
        this.sixthSlot = sixthSlot;
        this.contentPadding = contentPadding;
        this.thirdFlag = thirdFlag;
        this.inputTransformation = inputTransformation;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActionHandler = keyboardActionHandler;
        this.lastSlot = lastSlot;
        this.scrollState = scrollState;
        this.shape = shape;
    }
}
