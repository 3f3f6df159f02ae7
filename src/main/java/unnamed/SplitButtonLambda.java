/*
 * Holds a shape, padding, layout direction and content lambda so one composable call can be
 * replayed when the runtime invokes it with a Composer and an int flags value. kind picks the
 * callee: 0 calls SplitButtonDefaults.f, and every other value calls SplitButtonDefaults.a, both
 * with the same four stored arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SplitButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.LayoutDirection;

public final class SplitButtonLambda implements ComposableFunction2 {

    public final int kind;
    public final Shape shape;
    public final PaddingValues padding;
    public final LayoutDirection layoutDirection;
    public final ComposableFunction3 content;

    public SplitButtonLambda(Shape shape, PaddingValues padding, LayoutDirection layoutDirection, ComposableFunction3 content, int kind) {
        this.kind = kind;
        this.shape = shape;
        this.padding = padding;
        this.layoutDirection = layoutDirection;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        switch (kind) {
            case 0: {
                Composer c = (Composer) composer;
                // Casting to Integer and unboxing into int throws NullPointerException if the
                // runtime passes null.
                int i = (Integer) intValue;
                return SplitButtonDefaults.f(shape, padding, layoutDirection, content, c, i);
            }
            default: {
                Composer c = (Composer) composer;
                int i = (Integer) intValue;
                return SplitButtonDefaults.a(shape, padding, layoutDirection, content, c, i);
            }
        }
    }
}
