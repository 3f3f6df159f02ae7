/*
 * Captures three MutableState objects for one of four LocMessageScreenKt functions. invoke
 * forwards them, along with its scope, Composer and Integer arguments, to the function that kind
 * selects. Kinds 0 and 1 expect an ExposedDropdownMenuBoxScope as the first invoke argument, while
 * kind 2 and every other value expect a ColumnScope.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import co.torleria.fe.ui.LocMessageScreenKt;

public final class ColumnScopeLambda implements ComposableFunction3 {
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final int kind;

    public ColumnScopeLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int kind) {
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = mutableState3;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The states are passed in stored order, stateA first. For example, new
        // ColumnScopeLambda(a, b, c, 1) invoked with (scope, composer, 0) calls
        // routeDropdownBox(a, b, c, scope, composer, 0). A null third argument throws
        // NullPointerException when it is unboxed, and a scope of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return LocMessageScreenKt.jobDropdownBox(this.stateA, this.stateB, this.stateC, (ExposedDropdownMenuBoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return LocMessageScreenKt.routeDropdownBox(this.stateA, this.stateB, this.stateC, (ExposedDropdownMenuBoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return LocMessageScreenKt.jobMenuItems(this.stateA, this.stateB, this.stateC, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return LocMessageScreenKt.routeMenuItems(this.stateA, this.stateB, this.stateC, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
