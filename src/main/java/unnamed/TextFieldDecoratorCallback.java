/*
 * Binds the focused flag and a TextFieldDecoratorModifierNode and forwards both, with the invoke
 * argument, to one of three static node methods picked by type. Type 0 calls x with FillableData.
 * Type 1 calls l, and any other type calls c, both with an AnnotatedString; a mismatched argument
 * throws ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

public final class TextFieldDecoratorCallback implements wr0 {
	public final int type;
	public final boolean focused;
	public final TextFieldDecoratorModifierNode node;

	public TextFieldDecoratorCallback(boolean focused, TextFieldDecoratorModifierNode node, int type) {
		super();
		this.type = type;
		this.focused = focused;
		this.node = node;
	}

	@Override
	public final Object invoke(Object value) {
		return switch (type) {
			case 0 -> TextFieldDecoratorModifierNode.x(focused, node, (FillableData) value);
			case 1 -> TextFieldDecoratorModifierNode.l(focused, node, (AnnotatedString) value);
			default -> TextFieldDecoratorModifierNode.c(focused, node, (AnnotatedString) value);
		};
	}
}
