/*
 * A two-argument composable callback that stores the parameters of one of three composable calls
 * and replays them when invoked with a Composer and an int. caseIndex picks the target: 0 and 1
 * forward app-bar parameters to AppBarKt.O and AppBarKt.t, and any other value forwards
 * date-picker parameters to DatePickerDialog_androidKt.c. Four Object fields are shared slots
 * whose runtime type depends on caseIndex, so each branch casts them back. All fields are final
 * and set only in a constructor, so repeated invocations replay the same values.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerDialog_androidKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

public final class AppBarLambda implements ComposableFunction2 {
    /**
     * Selects the branch in invoke. The first constructor fixes it at 2, and the second takes it
     * from its last argument.
     */
    public final int caseIndex;
    public final ComposableFunction2 title;
    public final Modifier modifier;
    public final ComposableFunction2 navigationIcon;
    public final ComposableFunction3 actions;
    public final float expandedHeight;
    /**
     * Holds WindowInsets for cases 0 and 1 and an Action for the default case. The next three
     * Object fields pair up the same way: colors or Shape, scroll behavior or DatePickerColors,
     * padding or DialogProperties.
     */
    public final Object insetsOrAction;
    public final Object shapeOrColors;
    public final Object scrollBehaviorOrColors;
    public final Object paddingOrProperties;
    /**
     * Both ints are passed through unchanged as the two int arguments that follow the captured
     * values in every branch.
     */
    public final int changed;
    public final int changed1;

    /**
     * Builds the date-picker variant. Its parameter order differs from the field layout: for
     * example, the Shape goes into shapeOrColors and the DatePickerColors into
     * scrollBehaviorOrColors, which matches how the default branch reads them back.
     */
    public AppBarLambda(Action action, ComposableFunction2 wr, Modifier modifier, ComposableFunction2 wr1, Shape shape, float f, DatePickerColors datepickercolors, DialogProperties dialogproperties, ComposableFunction3 c, int i, int j) {
        caseIndex = 2;
        insetsOrAction = action;
        title = wr;
        this.modifier = modifier;
        navigationIcon = wr1;
        shapeOrColors = shape;
        expandedHeight = f;
        scrollBehaviorOrColors = datepickercolors;
        paddingOrProperties = dialogproperties;
        actions = c;
        changed = i;
        changed1 = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // If caseIndex does not agree with the types actually stored, the casts in the chosen
        // branch throw ClassCastException.
        switch (caseIndex) {
            case 0:
                WindowInsets windowinsets = (WindowInsets) insetsOrAction;
                TopAppBarColors topappbarcolors = (TopAppBarColors) shapeOrColors;
                TopAppBarScrollBehavior topappbarscrollbehavior = (TopAppBarScrollBehavior) scrollBehaviorOrColors;
                PaddingValues paddingvalues = (PaddingValues) paddingOrProperties;
                Composer composer = (Composer) obj;
                // obj1 must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                int i = ((Integer) obj1).intValue();
                return AppBarKt.O(title, modifier, navigationIcon, actions, expandedHeight, windowinsets, topappbarcolors, topappbarscrollbehavior, paddingvalues, changed, changed1,composer, i);
            case 1:
                WindowInsets windowinsets1 = (WindowInsets) insetsOrAction;
                TopAppBarColors topappbarcolors1 = (TopAppBarColors) shapeOrColors;
                TopAppBarScrollBehavior topappbarscrollbehavior1 = (TopAppBarScrollBehavior) scrollBehaviorOrColors;
                PaddingValues paddingvalues1 = (PaddingValues) paddingOrProperties;
                Composer composer1 = (Composer) obj;
                int j = ((Integer) obj1).intValue();
                return AppBarKt.t(title, modifier, navigationIcon, actions, expandedHeight, windowinsets1, topappbarcolors1, topappbarscrollbehavior1, paddingvalues1, changed, changed1, composer1, j);
            default:
                Action action = (Action) insetsOrAction;
                Shape shape = (Shape) shapeOrColors;
                DatePickerColors datepickercolors = (DatePickerColors) scrollBehaviorOrColors;
                DialogProperties dialogproperties = (DialogProperties) paddingOrProperties;
                Composer composer2 = (Composer) obj;
                int k = ((Integer) obj1).intValue();
                return DatePickerDialog_androidKt.c(action, title, modifier, navigationIcon, shape, expandedHeight, datepickercolors, dialogproperties, actions, changed, changed1, composer2, k);
        }
    }

    /**
     * Any k other than 0 or 1 sends invoke to the default branch, where casting the stored
     * WindowInsets to Action would throw ClassCastException.
     */
    public AppBarLambda(ComposableFunction2 function2, Modifier modifier, ComposableFunction2 function21, ComposableFunction3 composablefunction3, float f, WindowInsets windowinsets, TopAppBarColors topappbarcolors, TopAppBarScrollBehavior topappbarscrollbehavior, PaddingValues paddingvalues, int i, int j, int k) {
        caseIndex = k;
        title = function2;
        this.modifier = modifier;
        navigationIcon = function21;
        actions = composablefunction3;
        expandedHeight = f;
        insetsOrAction = windowinsets;
        shapeOrColors = topappbarcolors;
        scrollBehaviorOrColors = topappbarscrollbehavior;
        paddingOrProperties = paddingvalues;
        changed = i;
        changed1 = j;
    }
}
