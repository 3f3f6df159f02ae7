/*
 * Binds a DatePickerState and two MutableState holders to a fixed integer id so a single Action
 * type can trigger one of five date-picker handlers in the report, ijin and leave screens. The id
 * is set once at construction. invoke switches on it and passes the picker state and both holders,
 * in constructor order, to the matching screen function, returning whatever that function returns.
 */
package unnamed;

import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.MutableState;

import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.IjinScreenKt;
import co.torleria.fe.ui.LeaveScreenKt;

public final class DatePickerStateAction implements Action {
    /**
     * Selects the handler: 0 to 3 each name a case, and every other value, such as 4 or -1,
     * reaches the default branch.
     */
    public final int id;
    public final DatePickerState datePickerState;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * The id arrives as the last argument even though it is the first field stored.
     */
    public DatePickerStateAction(DatePickerState datePickerState, MutableState firstState, MutableState secondState, int n) {
        this.id = n;
        this.datePickerState = datePickerState;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                return CreateReportScreenKt.applySelectedDate(this.datePickerState, mutableState, mutableState2);
            }
            case 1: {
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                return IjinScreenKt.confirmDateRange(this.datePickerState, mutableState, mutableState2);
            }
            case 2: {
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                return IjinScreenKt.onDatePickerChanged(this.datePickerState, mutableState, mutableState2);
            }
            case 3: {
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                return LeaveScreenKt.applyLeaveDateSelection(this.datePickerState, mutableState, mutableState2);
            }
            default: {
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                return LeaveScreenKt.confirmLeaveDateSelection(this.datePickerState, mutableState, mutableState2);
            }
        }
    }
}
