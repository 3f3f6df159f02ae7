/*
 * Wraps one text-field semantics node and a kind as a one-argument function returning Boolean.
 * Kind 0 treats the argument as FillableData, kind 1 as a List, and any other kind as an
 * AnnotatedString, passing it with the node to the matching static call on
 * CoreTextFieldSemanticsModifierNode.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

public final class TextFieldSemanticsAction implements ComposableFunction1 {
    public final int kind;
    public final CoreTextFieldSemanticsModifierNode node;

    public TextFieldSemanticsAction(CoreTextFieldSemanticsModifierNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        CoreTextFieldSemanticsModifierNode textNode = this.node;
        boolean result;
        switch (i) {
            case 0:
                result = CoreTextFieldSemanticsModifierNode.e(textNode, (FillableData) obj);
                break;
            case 1:
                result = CoreTextFieldSemanticsModifierNode.l(textNode, (List) obj);
                break;
            default:
                result = CoreTextFieldSemanticsModifierNode.d(textNode, (AnnotatedString) obj);
                break;
        }
        // The boolean result is boxed to Boolean on return, as the Object return type needs.
        return result;
    }
}
