/*
 * Binds a density and a mutable state into a one-argument callable. Kind picks one of four targets
 * in two selection managers; two of them take the argument as a DpSize and two take it as an
 * Action.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

public final class SelectionStateLambda implements ComposableFunction1 {
    public final MutableState state;
    public final Density density;
    public final int kind;

    public SelectionStateLambda(Density density, MutableState state, int i) {
        this.kind = i;
        this.density = density;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {

        // Kinds 0 and 1 go to the selection manager and kind 2 to the text field manager; kind 3
        // and every other value take the DpSize path here, so the argument type must match the
        // kind or the cast throws.
        switch (this.kind) {
            case 0:
            {
                MutableState state = this.state;

                DpSize size = (DpSize) arg;

                return SelectionManager_androidKt.b(density, state, size);
            }

            case 1:
            {
                MutableState state = this.state;

                Action action = (Action) arg;

                return SelectionManager_androidKt.j(density, state, action);
            }

            case 2:
            {
                MutableState state = this.state;

                Action action = (Action) arg;

                return TextFieldSelectionManager_androidKt.j(density, state, action);
            }

            default:
            {
                MutableState state = this.state;

                DpSize size = (DpSize) arg;

                return TextFieldSelectionManager_androidKt.f(density, state, size);
            }
        }
    }
}
