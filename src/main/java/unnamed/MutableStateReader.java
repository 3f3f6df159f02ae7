/*
 * Holds one MutableState and a kind, and on invoke passes the state to one of thirty calls chosen
 * by the kind, returning that call's result. The calls come from several screen and Material
 * classes, covering date pickers, dropdowns, accordions, drag handles and attendance selections.
 * Every branch receives the same state object and nothing else, so the kind alone decides what
 * happens to it.
 */
package unnamed;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.runtime.MutableState;

import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.FaceAbsenScreenKt;
import co.torleria.fe.ui.FaqKt;
import co.torleria.fe.ui.IjinApprovalScreenKt;
import co.torleria.fe.ui.IjinScreenKt;

public final class MutableStateReader implements Action {
    public final int kind;
    public final MutableState state;

    /**
     * The state comes first and the kind second, the reverse of the field order. Mixing up
     * constructor arguments of other classes here is caught only by the types.
     */
    public MutableStateReader(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MutableState state = this.state;
        // Cases 0 to 28 are explicit, and kind 29 or any other value falls to the default. For
        // example, kind 14 calls FaceAbsenScreenKt.onMasukSelected(state).
        switch (i) {
            case 0:
                return CreateReportScreenKt.getUploadProgress(state);
            case 1:
                return CreateReportScreenKt.dismissDatePicker(state);
            case 2:
                return CreateReportScreenKt.cancelDatePicker(state);
            case 3:
                return CreateReportScreenKt.openDatePicker(state);
            case 4:
                return CreateReportScreenKt.openTimeDialog(state);
            case 5:
                return CreateReportScreenKt.showPhotoSheet(state);
            case 6:
                return DanruPatrolReportScreenKt.openPeriodDropdown(state);
            case 7:
                return DanruPatrolReportScreenKt.closePeriodDropdown(state);
            case 8:
                return DanruPatrolReportScreenKt.officerAccordionToggle(state);
            case 9:
                return DanruPatrolReportScreenKt.toggleLocationAccordion(state);
            case 10:
                return DatePickerKt.e(state);
            case 11:
                return DragHandleKt.d(state);
            case 12:
                return DragHandleKt.b(state);
            case 13:
                return ExposedDropdownMenuBoxScope.e(state);
            case 14:
                return FaceAbsenScreenKt.onMasukSelected(state);
            case 15:
                return FaceAbsenScreenKt.onPulangSelected(state);
            case 16:
                return FaceAbsenScreenKt.onLemburMasukSelected(state);
            case 17:
                return FaceAbsenScreenKt.onLemburPulangSelected(state);
            case 18:
                return FaqKt.toggleExpanded(state);
            case 19:
                return FloatingActionButtonMenuKt.u(state);
            case 20:
                return IjinApprovalScreenKt.onToggleExpanded(state);
            case 21:
                return IjinScreenKt.openStartDate(state);
            case 22:
                return IjinScreenKt.closeStartDate(state);
            case 23:
                return IjinScreenKt.openEndDate(state);
            case 24:
                return IjinScreenKt.closeEndDate(state);
            case 25:
                return IjinScreenKt.hideEndDatePicker(state);
            case 26:
                return IjinScreenKt.hideStartPicker(state);
            case 27:
                return IjinScreenKt.toggleTypeMenu(state);
            case 28:
                return IjinScreenKt.dismissReasonMenu(state);
            // Reached for 29 and for any number outside 0 to 28, including negatives. A wrong kind
            // therefore runs clearDatePicker silently instead of failing.
            default:
                return IjinScreenKt.clearDatePicker(state);
        }
    }
}
