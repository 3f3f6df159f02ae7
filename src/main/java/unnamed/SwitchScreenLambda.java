/*
 * Stands in for four three-argument composable lambdas. The constructor stores four objects and a
 * branch, and invoke casts them, together with the receiver, composer and changed flags, to the
 * parameter types of the call that branch selects. The receiver's type changes by branch: a
 * ColumnScope for 0 and 2, a SaveableStateHolder for 1 and a Modifier for any other value. The
 * caller must therefore pass a receiver and captured objects that match the branch chosen at
 * construction.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.ShiftChangeScreenKt;

import java.util.List;

public final class SwitchScreenLambda implements ComposableFunction3 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int branch;

    /**
     * No checks run here; a mismatch between branch and the stored objects only shows up as a
     * ClassCastException when invoke runs.
     */
    public SwitchScreenLambda(Object first, Object second, Object third, Object fourth, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke(Object receiver, Object composerValue, Object changedValue) {
        // Each case unboxes changedValue as Integer; a null there throws NullPointerException.
        switch (branch) {
            case 0: {
                MutableState officer = (MutableState) first;
                String position = (String) second;
                List items = (List) third;
                ApiClient api = (ApiClient) fourth;
                ColumnScope columnScope = (ColumnScope) receiver;
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                // The captured values come first in constructor order, then the column scope,
                // composer and changed flags.
                return DanruPatrolReportScreenKt.officerAccordionContent(officer, position, items, api, columnScope, composer, changed);
            }
            case 1: {
                LazyLayoutPrefetchState prefetchState = (LazyLayoutPrefetchState) first;
                Modifier modifier = (Modifier) second;
                LazyLayoutMeasurePolicy measurePolicy = (LazyLayoutMeasurePolicy) third;
                State latestInfo = (State) fourth;
                SaveableStateHolder saveableStateHolder = (SaveableStateHolder) receiver;
                Composer composer = (Composer) composerValue;
                int flags = (Integer) changedValue;
                // The same positional pattern holds: four captured values, then the
                // SaveableStateHolder receiver, composer and flags.
                return LazyLayoutKt.a(prefetchState, modifier, measurePolicy, latestInfo, saveableStateHolder, composer, flags);
            }
            case 2: {
                MutableState selectedZone = (MutableState) first;
                MutableState selectedZoneRole = (MutableState) second;
                MutableState selectedCheckpoint = (MutableState) third;
                MutableState selectedCheckpointJamUrut = (MutableState) fourth;
                ColumnScope columnScope = (ColumnScope) receiver;
                Composer composer = (Composer) composerValue;
                int flags = (Integer) changedValue;
                // All four captured values are MutableState holders passed in constructor order,
                // followed by the column scope.
                return ShiftChangeScreenKt.shiftCandidateColumn(selectedZone, selectedZoneRole, selectedCheckpoint, selectedCheckpointJamUrut, columnScope, composer, flags);
            }
            // Any branch other than 0, 1 or 2 takes this cursor call, which uses the receiver as
            // its Modifier.
            default: {
                Brush colorBrush = (Brush) first;
                LegacyTextFieldState state = (LegacyTextFieldState) second;
                TextFieldValue value = (TextFieldValue) third;
                OffsetMapping offsetMapping = (OffsetMapping) fourth;
                Modifier modifier = (Modifier) receiver;
                Composer composer = (Composer) composerValue;
                int flags = (Integer) changedValue;
                return TextFieldCursorKt.b(colorBrush, state, value, offsetMapping, modifier, composer, flags);
            }
        }
    }
}
