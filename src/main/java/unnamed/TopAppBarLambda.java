/*
 * One-argument lambda bound to a TopAppBarState: selector 0 passes an IntSize to AppBarKt.j, and
 * any other selector passes an AnimationScope to AppBarKt.v.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.unit.IntSize;

public final class TopAppBarLambda implements ComposableFunction1 {
    public final int selector;
    public final TopAppBarState state;

    public TopAppBarLambda(TopAppBarState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    /**
     * The argument must match the selector's expected type, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object arg) {
        int selector = this.selector;
        TopAppBarState state = this.state;
        switch (selector) {
            case 0:
                return AppBarKt.j(state, (IntSize) arg);
            default:
                return AppBarKt.v(state, (AnimationScope) arg);
        }
    }

}
