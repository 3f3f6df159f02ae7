/*
 * Acts as a no-argument callback over two MutableState values. The constructor captures the states
 * and a branch, and invoke forwards both states to one of twenty-two functions chosen by branch,
 * most of them in the app's screen files.
 */
package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.MutableState;

import co.torleria.fe.AppKt;
import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.HpLinkTabletDialogKt;
import co.torleria.fe.ui.IjinScreenKt;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.KioskGpsScreenKt;
import co.torleria.fe.ui.LeaveScreenKt;
import co.torleria.fe.ui.PatrolCheckScreenKt;
import co.torleria.fe.ui.ShiftChangeScreenKt;

public final class SwitchStateCallback implements Action {

    /**
     * primaryState is passed as the first argument and secondaryState as the second in every
     * branch.
     */
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final int branch;

    /**
     * branch is not range-checked; values below 0 or above 20 fall through to the tooltip call.
     */
    public SwitchStateCallback(MutableState primaryState, MutableState secondaryState, int branch) {
        this.branch = branch;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public Object invoke() {
        // Branches are grouped by owning file: 0 to 5 AppKt, 6 CreateReportScreenKt, 7
        // DanruPatrolReportScreenKt, 8 HpLinkTabletDialogKt, 9 and 10 IjinScreenKt, 11
        // InfoScreenKt, 12 to 15 KioskGpsScreenKt, 16 to 18 LeaveScreenKt, 19 PatrolCheckScreenKt,
        // 20 ShiftChangeScreenKt.
        switch (branch) {
            case 0: {
                // Whatever the target returns is handed back unchanged as invoke's result.
                return AppKt.onStatesDismiss(primaryState, secondaryState);
            }
            case 1: {
                return AppKt.onStatesConfirm(primaryState, secondaryState);
            }
            case 2: {
                return AppKt.onStatesToggle(primaryState, secondaryState);
            }
            case 3: {
                return AppKt.onStatesReset(primaryState, secondaryState);
            }
            case 4: {
                return AppKt.onStatesSelect(primaryState, secondaryState);
            }
            case 5: {
                return AppKt.onStatesClose(primaryState, secondaryState);
            }
            case 6: {
                return CreateReportScreenKt.clearPhotoSelection(primaryState, secondaryState);
            }
            case 7: {
                return DanruPatrolReportScreenKt.setPatrolCheckPair(primaryState, secondaryState);
            }
            case 8: {
                return HpLinkTabletDialogKt.onRetryClick(primaryState, secondaryState);
            }
            case 9: {
                return IjinScreenKt.clearSelectedItem(primaryState, secondaryState);
            }
            case 10: {
                return IjinScreenKt.onDialogDismiss(primaryState, secondaryState);
            }
            case 11: {
                return InfoScreenKt.resetInfoFlags(primaryState, secondaryState);
            }
            case 12: {
                return KioskGpsScreenKt.onFieldChanged(primaryState, secondaryState);
            }
            case 13: {
                return KioskGpsScreenKt.onStateChange(primaryState, secondaryState);
            }
            case 14: {
                return KioskGpsScreenKt.onLocationToggle(primaryState, secondaryState);
            }
            case 15: {
                return KioskGpsScreenKt.onSwitchChanged(primaryState, secondaryState);
            }
            case 16: {
                return LeaveScreenKt.onLeaveDismiss(primaryState, secondaryState);
            }
            case 17: {
                return LeaveScreenKt.onLeaveConfirm(primaryState, secondaryState);
            }
            case 18: {
                return LeaveScreenKt.onLeaveReset(primaryState, secondaryState);
            }
            case 19: {
                return PatrolCheckScreenKt.patrolCheckState(primaryState, secondaryState);
            }
            case 20: {
                return ShiftChangeScreenKt.syncSelection(primaryState, secondaryState);
            }
            // Reached by 21 and by any other unmatched value, including negatives, which calls
            // TooltipKt.n with the two states.
            default: {
                return TooltipKt.n(primaryState, secondaryState);
            }
        }
    }
}
