/*
 * Single callable class that carries the captured arguments for one of three composable lambdas
 * and forwards them when invoked. The constructor used fixes kind. Kind 0 calls a DatePickerKt
 * function with a LazyListScope, kind 1 a DateRangePickerKt function with a LazyListScope, and
 * kind 2 InAppCamera_androidKt.bindCameraEffect with a DisposableEffectScope. invoke casts the
 * shared fields back to the types that constructor stored and passes its own argument last. The
 * fields hold different types per kind, and their names match kind 0 only.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarDate;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.material3.internal.CalendarMonth;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.lifecycle.LifecycleOwner;

import co.torleria.fe.ui.InAppCamera_androidKt;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class PickerLambda implements ComposableFunction1 {
    /**
     * 0, 1 or 2, set by the constructor; invoke treats any value other than 0 and 1 as the camera
     * case.
     */
    public final int kind;
    public final ComposableFunction1 callback;
    /**
     * The fields below are untyped slots reused across kinds. For example, focusManager holds a
     * FocusManager for kind 0, a second Long for kind 1 and a TorchStateHolder for kind 2, while
     * action holds an Action, a List or an ExecutorService.
     */
    public final Object date;
    public final Object action;
    public final Object focusManager;
    public final Object owner;
    public final Object model;
    public final Object month;
    public final Object dateFormatter;
    public final Object selectableDates;
    public final Object colors;
    public final Object listState;
    public final Object selectedDate;

    /**
     * Kind 0: each slot gets the value its name suggests, including the Action and the
     * FocusManager.
     */
    public PickerLambda(Action action, ComposableFunction1 callback, PickerState pickerState, LazyListState listState,
            DatePickerColors colors, DatePickerFormatter dateFormatter, SelectableDates selectableDates, CalendarDate date,
            CalendarModel model, CalendarMonth month, FocusManager focusManager, Long selectedDate
    ) {
        this.kind = 0;
        this.owner = pickerState;
        this.model = model;
        this.month = month;
        this.callback = callback;
        this.date = date;
        this.selectedDate = selectedDate;
        this.dateFormatter = dateFormatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.listState = listState;
        this.focusManager = focusManager;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // The argument order differs from the constructor's: owner, model and month come
                // first, and action comes just before the scope.
                return DatePickerKt.e0((PickerState) this.owner,
                        (CalendarModel) this.model,
                        (CalendarMonth) this.month,
                        (ComposableFunction1) this.callback,
                        (CalendarDate) this.date,
                        (Long) this.selectedDate,
                        (DatePickerFormatter) this.dateFormatter,
                        (SelectableDates) this.selectableDates,
                        (DatePickerColors) this.colors,
                        (LazyListState) this.listState,
                        (FocusManager) this.focusManager,
                        (Action) this.action,
                        (LazyListScope) obj);
            case 1:
                // The argument must be a LazyListScope, as in kind 0; any other type throws
                // ClassCastException.
                LazyListScope LazyColumn = (LazyListScope) obj;
                return DateRangePickerKt.a((PickerState) this.owner,
                        (CalendarModel) this.model,
                        (CalendarMonth) this.month, (Long) this.selectedDate,
                        (Long) this.focusManager, (ComposableFunction1) this.callback,
                        (CalendarDate) this.date, (DatePickerFormatter) this.dateFormatter,
                        (SelectableDates) this.selectableDates, (DatePickerColors) this.colors,
                        (LazyListState) this.listState, (List) this.action, LazyColumn);
            default:
                // For the camera case the argument is a DisposableEffectScope, and each slot is
                // cast back to the camera state the third constructor stored there.
                DisposableEffectScope DisposableEffect = (DisposableEffectScope) obj;
                Context context = (Context) this.owner;
                MutableState isCameraBusy = (MutableState) this.model;
                AtomicReference lastBindSignature = (AtomicReference) this.month;
                MutableState hasCameraPermission = (MutableState) this.date;
                MutableState lastError = (MutableState) this.selectedDate;
                MutableState qualityLabel = (MutableState) this.dateFormatter;
                MutableState lensLabel = (MutableState) this.selectableDates;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.colors;
                AtomicReference cameraControl = (AtomicReference) this.listState;
                TorchStateHolder lastTorchState = (TorchStateHolder) this.focusManager;
                ExecutorService analysisExecutor = (ExecutorService) this.action;

                return InAppCamera_androidKt.bindCameraEffect(context, (ComposableFunction1) this.callback,
                        isCameraBusy, lastBindSignature, hasCameraPermission, lastError, qualityLabel, lensLabel,
                        lifecycleOwner, cameraControl, lastTorchState, analysisExecutor, DisposableEffect);
        }
    }

    /**
     * Kind 1: the two Long values go to selectedDate and focusManager, and the List goes to
     * action; no Action or FocusManager is captured.
     */
    public PickerLambda(PickerState pickerState, CalendarModel calendarModel,
            CalendarMonth calendarMonth, Long l, Long l2,
            ComposableFunction1 function1, CalendarDate calendarDate, DatePickerFormatter datePickerFormatter,
            SelectableDates selectableDates, DatePickerColors colors, LazyListState lazyListState, List list) {
        this.kind = 1;
        this.owner = pickerState;
        this.model = calendarModel;
        this.month = calendarMonth;
        this.selectedDate = l;
        this.focusManager = l2;
        this.callback = function1;
        this.date = calendarDate;
        this.dateFormatter = datePickerFormatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.listState = lazyListState;
        this.action = list;
    }

    /**
     * Kind 2: parameters are named after the slots they fill, not their content. model gets
     * isCameraBusy, month lastBindSignature, date hasCameraPermission, selectedDate lastError,
     * dateFormatter qualityLabel, selectableDates lensLabel, colors the LifecycleOwner, listState
     * cameraControl, focusManager lastTorchState and action the analysis executor.
     */
    public PickerLambda(Context owner, ComposableFunction1 callback, MutableState model, AtomicReference month, MutableState date, MutableState selectedDate, MutableState dateFormatter, MutableState selectableDates, LifecycleOwner colors, AtomicReference listState, TorchStateHolder focusManager, ExecutorService action) {
        this.kind = 2;
        this.owner = owner;
        this.callback = callback;
        this.model = model;
        this.month = month;
        this.date = date;
        this.selectedDate = selectedDate;
        this.dateFormatter = dateFormatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.listState = listState;
        this.focusManager = focusManager;
        this.action = action;
    }
}
