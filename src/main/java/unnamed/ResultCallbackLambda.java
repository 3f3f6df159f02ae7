/*
 * Routes a single callback argument to one of two handlers that share the same three MutableState
 * objects, chosen by the kind passed at construction. Kind 0 treats the argument as a
 * FaceRecordResult; every other value treats it as LayoutCoordinates.
 */
package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import co.torleria.fe.FaceRecordResult;
import co.torleria.fe.ui.FaceRecordScreenKt;

public final class ResultCallbackLambda implements ComposableFunction1 {
    // 0: face record result handler, otherwise: layout coordinates handler
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public ResultCallbackLambda(MutableState firstState, MutableState secondState, MutableState thirdState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    /**
     * The cast on p1 throws ClassCastException when the argument type does not match kind, before
     * either handler runs.
     */
    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return FaceRecordScreenKt.onRecordResult(firstState, secondState, thirdState, (FaceRecordResult) p1);
            default:
                MutableState state = this.thirdState;
                return TimePickerKt.w(firstState, secondState, state, (LayoutCoordinates) p1);
        }
    }
}
