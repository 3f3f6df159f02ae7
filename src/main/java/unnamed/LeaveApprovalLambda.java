/*
 * A no-argument Action that passes a stored String and LeaveApprovalItem to leaveItemAction when
 * caseIndex is 0, or to leaveItemAlternateAction for any other index.
 */
package unnamed;

import co.torleria.fe.ui.LeaveApprovalItem;
import co.torleria.fe.ui.LeaveApprovalScreenKt;

public final class LeaveApprovalLambda implements Action {
    public final int caseIndex;
    public final String text;
    public final LeaveApprovalItem item;

    /**
     * Both branches receive these same two values in the same order.
     */
    public LeaveApprovalLambda(String s, LeaveApprovalItem leaveapprovalitem, int i) {
        caseIndex = i;
        text = s;
        item = leaveapprovalitem;
    }

    @Override
    public final Object invoke() {
        switch(caseIndex){
            case 0:
                return LeaveApprovalScreenKt.leaveItemAction(text, item);
            default:
                return LeaveApprovalScreenKt.leaveItemAlternateAction(text, item);
        }
    }
}
