/*
 * Captures screen state, a scope, an ApiClient and two strings so that a check-list or leave
 * action can run later as a no-argument Action. Each constructor fixes kind: the first stores 0
 * and invoke calls CheckListScreenKt.onCheckListAction, and the second stores 1 and invoke calls
 * LeaveScreenKt.onLeaveAction.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.CheckListScreenKt;
import co.torleria.fe.ui.LeaveScreenKt;

public final class DeferredScreenAction implements Action {
    public final int kind;
    public final MutableState state;
    public final ScreenScope scope;
    public final MutableState state1;
    public final MutableState state2;
    public final ApiClient client;
    public final String text;
    public final String label;

    public DeferredScreenAction(MutableState state, ScreenScope scope, MutableState state1, MutableState state2, ApiClient client, String text, String label) {
        this.kind = 0;
        this.state = state;
        this.scope = scope;
        this.state1 = state1;
        this.state2 = state2;
        this.client = client;
        this.text = text;
        this.label = label;
    }

    /**
     * Takes its parameters in a different order from the first constructor, but both fill the same
     * fields and invoke passes them on identically.
     */
    public DeferredScreenAction(ScreenScope scope, ApiClient client, String text, String label, MutableState state, MutableState state1, MutableState state2) {
        this.kind = 1;
        this.scope = scope;
        this.client = client;
        this.text = text;
        this.label = label;
        this.state = state;
        this.state1 = state1;
        this.state2 = state2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return CheckListScreenKt.onCheckListAction(scope, client, text, label, state, state1, state2);
            }
            default: {
                // Any kind other than 0 lands here, and only the second constructor produces such
                // a kind.
                return LeaveScreenKt.onLeaveAction(scope, client, text, label, state, state1, state2);
            }
        }
    }
}
