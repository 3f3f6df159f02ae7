/*
 * Adapts two captured objects and a flag into a three-argument callable. Kind selects which of
 * three target functions receives the flag first, then the two captured objects, then the three
 * call arguments cast to that target's types.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.PatrolCheckScreenKt;

import java.util.List;

public final class ScreenContentLambda implements ComposableFunction3 {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    public ScreenContentLambda(int kind, Object first, boolean flag, Object second) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
            {
                List list = (List) first;
                ApiClient client = (ApiClient) second;
                AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) arg0;
                Composer composer = (Composer) arg1;
                // The third argument is an Integer unboxed before the call, so a null there throws
                // NullPointerException.
                int intValue = ((Integer) arg2).intValue();
                return DanruPatrolReportScreenKt.locationAccordionContent(flag, list, client, animatedVisibilityScope, composer, intValue);
            }

            // This kind takes measure-phase arguments: a measure scope, a measurable and
            // constraints, all passed through unchanged with two int states.
            case 1:
            {
                MutableIntState state = (MutableIntState) first;
                MutableIntState secondState = (MutableIntState) second;

                MeasureScope measure = (MeasureScope) arg0;
                Measurable measurable = (Measurable) arg1;
                Constraints constraints = (Constraints) arg2;
                return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.i(flag, state, secondState, measure, measurable, constraints);
            }

            // Every kind other than 0 and 1 lands here and needs both captured objects to be
            // strings.
            default:
            {
                String firstText = (String) first;
                String secondText = (String) second;
                ColumnScope columnScope = (ColumnScope) arg0;
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                return PatrolCheckScreenKt.nfcMatchPanel(flag, firstText, secondText, columnScope, composer, intValue);
            }
        }
    }
}
