/*
 * Shows the platform date picker from Compose and reports the chosen day as a zero-padded
 * year-month-day string. showDatePicker reads the starting day from isoDate and falls back to
 * today when the text does not match. It remembers both the date-set listener and a
 * RememberObserver that owns the dialog. The observer shows the dialog when the slot is remembered
 * and dismisses it when the slot is forgotten. restartShowDatePicker reruns the function with the
 * force bit when its scope is invalidated.
 */
package co.torleria.fe.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class InfoScreen_androidKt {

    /**
     * Entry for the restart scope. It forwards to the lambda that reruns showDatePicker with bit 0
     * forced.
     */
    public static Unit restartShowDatePicker(String isoDate, Function1<String, Unit> onSelected, int changed, Composer composer, int force) {
        return showDatePicker$lambda$2(isoDate, onSelected, changed, composer, force);
    }

    /**
     * Opens the dialog on the first composition and again when onSelected changes; it is
     * dismissed when the call leaves composition.
     */
    @FunctionKeyMeta(endOffset = 936, key = -1419972308, startOffset = 200)
    public static final void showDatePicker(String isoDate, Function1<String, Unit> onSelected, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-1419972308);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(isoDate) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onSelected) ? 32 : 16;
        }
        // The body is skipped only when both arguments are reported unchanged and the force bit is
        // clear.
        if (restartComposer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1419972308, dirty, -1,
                        "co.torleria.fe.ui.showDatePicker (InfoScreen.android.kt:8)");
            }
            Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Calendar calendar = Calendar.getInstance();
            // The pattern checks the shape only, so an out-of-range month or day passes. Calendar
            // is lenient by default and rolls such values into the following month or year.
            Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
            if (pattern.matcher(isoDate).matches()) {
                List parts = StringsKt.split(isoDate, new String[]{"-"}, false, 0);
                try {
                    // Calendar months start at 0, so one is subtracted from the parsed month.
                    calendar.set(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)) - 1,
                            Integer.parseInt((String) parts.get(2)));
                } catch (Throwable e) {
                    // Keep the current date when the value can't be parsed
                }
            }
            boolean onSelectedChanged = (dirty & 0x70) == 32;
            Object listener = restartComposer.rememberedValue();
            // The listener is rebuilt only when onSelected changes, so it always calls the latest
            // callback.
            if (onSelectedChanged || listener == Composer.Companion.getEmpty()) {
                listener = (DatePickerDialog.OnDateSetListener) (picker, year, month, dayOfMonth) -> showDatePicker$lambda$1$0(
                        onSelected, picker, year, month, dayOfMonth);
                restartComposer.updateRememberedValue(listener);
            }
            DatePickerDialog.OnDateSetListener dateSetListener = (DatePickerDialog.OnDateSetListener) listener;
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Reads the next slot after the listener. The two slots must stay in this order on
            // every composition.
            Object shown = restartComposer.rememberedValue();
            // Kept with the listener, so it is shown once and dismissed when it is replaced or
            // leaves composition.
            if (onSelectedChanged || shown == Composer.Companion.getEmpty()) {
                // The start date is taken when the dialog is built. A later isoDate alone does not
                // rebuild the dialog, because only a changed onSelected replaces the slot.
                DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, year, month, dayOfMonth);
                restartComposer.updateRememberedValue(new RememberObserver() {
                    // Showing happens only after the composition that remembered the observer
                    // commits.
                    public void onRemembered() { dialog.show(); }
                    // Runs when the slot is replaced by a new observer or leaves composition, so
                    // at most one dialog from this call is open.
                    public void onForgotten() { dialog.dismiss(); }
                    public void onAbandoned() { }
                });
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The scope keeps the original changed bits, and the restart path adds the force bit.
            scope.updateScope((c, force) -> restartShowDatePicker(isoDate, onSelected, changed, c, force));
        }
    }

    private static final void showDatePicker$lambda$1$0(Function1<String, Unit> onSelected, DatePicker picker, int year, int month, int dayOfMonth) {
        // The picker month is zero-based, so one is added. Month and day are padded to two digits,
        // so month 0 and day 5 give "-01-05" after the year.
        onSelected.invoke(year + "-" + StringsKt.padStart(String.valueOf(month + 1), 2, '0') + "-"
                + StringsKt.padStart(String.valueOf(dayOfMonth), 2, '0'));
    }

    private static final Unit showDatePicker$lambda$2(String isoDate, Function1<String, Unit> onSelected, int changed, Composer composer, int force) {
        // Setting bit 1 forces the body to run again.
        showDatePicker(isoDate, onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
