/*
 * Captures one screen's state holders, task scope, API client and text into a no-argument Action,
 * so invoke can later run that screen's callback with them. classId is fixed by the constructor
 * used and picks the approval, kiosk or patrol callback. Each constructor stores its arguments in
 * the slots that its branch of invoke reads back, in that branch's own order.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.IjinApprovalItem;
import co.torleria.fe.ui.IjinApprovalScreenKt;
import co.torleria.fe.ui.KioskAbsenScreenKt;
import co.torleria.fe.ui.PatrolCheckScreenKt;

public final class ScreenAction implements Action {
    // Selects which screen callback invoke() runs.
    public final int classId;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final TaskScope scope;
    public final MutableState fourthState;
    public final String text;
    public final ApiClient client;
    /**
     * Holds an IjinApprovalItem for classId 0, a KioskAbsenInput for 1 and a MutableState for 2;
     * invoke casts it to match.
     */
    public final Object firstArgument;
    /**
     * Holds a String for classId 0 and a MutableState for 1 and 2.
     */
    public final Object secondArgument;

    /**
     * secondText goes into secondArgument, not text; invoke passes every field back in this
     * constructor's parameter order.
     */
    public ScreenAction(TaskScope scope, IjinApprovalItem item, ApiClient client, String text, MutableState firstState, MutableState secondState, String secondText, MutableState thirdState, MutableState fourthState) {
        this.classId = 0;
        this.scope = scope;
        this.firstArgument = item;
        this.client = client;
        this.text = text;
        this.firstState = firstState;
        this.secondState = secondState;
        this.secondArgument = secondText;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return IjinApprovalScreenKt.runApprovalAction(this.scope, (IjinApprovalItem) this.firstArgument, this.client, this.text, this.firstState, this.secondState, (String) this.secondArgument, this.thirdState, this.fourthState);
            case 1:
                // The fields go out in a different order from their declarations, matching the
                // kiosk constructor's parameters one for one; changing either side means changing
                // both.
                return KioskAbsenScreenKt.runKioskAbsenAction((KioskAbsenInput) this.firstArgument, this.firstState, this.secondState, this.scope, this.thirdState, this.fourthState, this.client, this.text, (MutableState) this.secondArgument);
            default:
                return PatrolCheckScreenKt.runPatrolCheckAction(this.firstState, this.secondState, this.thirdState, this.scope, this.fourthState, this.text, this.client, (MutableState) this.firstArgument, (MutableState) this.secondArgument);
        }
    }

    public ScreenAction(KioskAbsenInput input, MutableState firstState, MutableState secondState, TaskScope scope, MutableState thirdState, MutableState fourthState, ApiClient client, String text, MutableState extraState) {
        this.classId = 1;
        this.firstArgument = input;
        this.firstState = firstState;
        this.secondState = secondState;
        this.scope = scope;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.client = client;
        this.text = text;
        this.secondArgument = extraState;
    }

    /**
     * Sets classId 2; fifthState and sixthState are kept in firstArgument and secondArgument and
     * passed last to runPatrolCheckAction.
     */
    public ScreenAction(MutableState firstState, MutableState secondState, MutableState thirdState, TaskScope scope, MutableState fourthState, String text, ApiClient client, MutableState fifthState, MutableState sixthState) {
        this.classId = 2;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.scope = scope;
        this.fourthState = fourthState;
        this.text = text;
        this.client = client;
        this.firstArgument = fifthState;
        this.secondArgument = sixthState;
    }
}
