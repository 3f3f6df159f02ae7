/*
 * Captures a task scope, an ApiClient, a label and twelve MutableState holders so that a
 * no-argument Action can later run one of two KioskAbsenScreenKt loaders. Id 0 calls
 * loadAttendanceFromLocal and any other id calls loadTeammatesFromLocal; both receive an identical
 * argument list.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.KioskAbsenScreenKt;

public final class KioskAbsenAction implements Action {

    public final int id;

    public final MutableState stateV;

    public final MutableState stateW;

    public final ApiClient apiClient;

    public final MutableState stateF0;

    public final MutableState stateB0;

    public final MutableState stateD0;

    public final MutableState stateX;

    public final MutableState stateY;

    public final MutableState stateE0;

    public final MutableState stateU;

    public final String label;

    public final MutableState stateC0;

    public final MutableState stateG0;

    public final TaskScope scope;

    /**
     * Parameters arrive in the order the loaders take them (scope, stateU to stateY, apiClient,
     * label, stateB0 to stateG0), which differs from the field declaration order; keep that order
     * when adding a state.
     */
    public KioskAbsenAction(TaskScope scope, MutableState stateU, MutableState stateV, MutableState stateW, MutableState stateX, MutableState stateY, ApiClient apiClient, String label, MutableState stateB0, MutableState stateC0, MutableState stateD0, MutableState stateE0, MutableState stateF0, MutableState stateG0, int id) {
        this.id = id;
        this.scope = scope;
        this.stateU = stateU;
        this.stateV = stateV;
        this.stateW = stateW;
        this.stateX = stateX;
        this.stateY = stateY;
        this.apiClient = apiClient;
        this.label = label;
        this.stateB0 = stateB0;
        this.stateC0 = stateC0;
        this.stateD0 = stateD0;
        this.stateE0 = stateE0;
        this.stateF0 = stateF0;
        this.stateG0 = stateG0;
    }

    @Override
    public final Object invoke() {
        // Whatever the chosen loader returns is handed back unchanged as the action's result.
        switch (this.id) {
            case 0:
                return KioskAbsenScreenKt.loadAttendanceFromLocal(scope, stateU, stateV, stateW, stateX, stateY, apiClient, label, stateB0, stateC0, stateD0, stateE0, stateF0, stateG0);
            default:
                return KioskAbsenScreenKt.loadTeammatesFromLocal(scope, stateU, stateV, stateW, stateX, stateY, apiClient, label, stateB0, stateC0, stateD0, stateE0, stateF0, stateG0);
        }
    }
}
