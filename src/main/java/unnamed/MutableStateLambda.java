/*
 * Captures one MutableState and, when invoked with two arguments, passes it along with them to one
 * of thirty targets chosen by kind. The meaning of the two arguments depends on kind: kinds 0, 1
 * and 13 take two IntRect values, kinds 16, 23 and 24 take a Boolean and a String, and all others
 * take a Composer and an Integer. Kinds 0 to 28 each have a case, and any other value reaches
 * LocMessageScreenKt.jobTrailingIcon.
 */
package unnamed;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntRect;

import co.torleria.fe.AppKt;
import co.torleria.fe.ui.CheckListScreenKt;
import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.IjinScreenKt;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.LeaveScreenKt;
import co.torleria.fe.ui.LocMessageScreenKt;

public final class MutableStateLambda implements ComposableFunction2 {
    /**
     * Passed first to every target, so all calls made through one instance share this single state
     * object.
     */
    public final MutableState state;
    public final int kind;

    public MutableStateLambda(MutableState mutableState, int i) {
        this.state = mutableState;
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts happen before the target runs, so an argument pair that does not fit the kind
        // throws ClassCastException. Kind 23 with (true, "x") calls
        // LeaveScreenKt.onLeaveFieldChanged(state, true, "x"), but the same pair with kind 22
        // fails when casting true to Composer.
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 13 forward both arguments as IntRect, and a null passes the cast
                // and reaches the target as null.
                return AndroidMenu_androidKt.a(this.state, (IntRect) obj, (IntRect) obj2);
            case 1:
                return AndroidMenu_androidKt.e(this.state, (IntRect) obj, (IntRect) obj2);
            case 2:
                // For every Composer kind, a null Integer throws NullPointerException when
                // unboxed.
                return AppKt.dialogTitle(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return AppKt.dialogText(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return AppKt.confirmButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return AppKt.dismissButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return AppKt.screenContent(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return CheckListScreenKt.dialogMessageText(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return CheckListScreenKt.pendingPromptDismissButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return CheckListScreenKt.dialogDismissButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return CreateReportScreenKt.datePickerCancelButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return DanruPatrolReportScreenKt.patrolCheckHeader(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return DateInputKt.e(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return ExposedDropdownMenuBoxScope.c(this.state, (IntRect) obj, (IntRect) obj2);
            case 14:
                return IjinScreenKt.ijinFormSection(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return IjinScreenKt.ijinFormSection2(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 16:
                // Kinds 16, 23 and 24 take a Boolean followed by a String.
                return IjinScreenKt.onFieldChanged(this.state, (Boolean) obj, (String) obj2);
            case 17:
                return IjinScreenKt.ijinDateSection(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 18:
                return IjinScreenKt.typeSelector(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 19:
                return InfoScreenKt.userInfoField(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 20:
                return InfoScreenKt.stateComposable(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 21:
                return InfoScreenKt.stateFieldComposable(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 22:
                return LeaveScreenKt.leaveDialogTitle(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 23:
                return LeaveScreenKt.onLeaveFieldChanged(this.state, (Boolean) obj, (String) obj2);
            case 24:
                return LeaveScreenKt.onLeaveOptionChanged(this.state, (Boolean) obj, (String) obj2);
            case 25:
                return LeaveScreenKt.leaveDialogText(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 26:
                return LeaveScreenKt.leaveConfirmButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 27:
                return LeaveScreenKt.leaveDismissButton(this.state, (Composer) obj, ((Integer) obj2).intValue());
            case 28:
                return LocMessageScreenKt.routeTrailingIcon(this.state, (Composer) obj, ((Integer) obj2).intValue());
            // Reached by kind 29 and by any value outside 0 to 28.
            default:
                return LocMessageScreenKt.jobTrailingIcon(this.state, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
