/*
 * A one-argument callback bound to one SelectionManager that routes its argument to one of nine
 * functions by caseIndex. Case 0 hands a DisposableEffectScope to SelectionContainerKt.a. The
 * other cases call SelectionManager methods with a Long (cases 1, 2 and any index outside 0 to 7),
 * LayoutCoordinates (cases 3 and 6), a FocusState (case 4), a Boolean (case 5) or a Selection
 * (case 7).
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class SelectionManagerCallback implements ComposableFunction1 {
    public final int caseIndex;
    public final SelectionManager manager;

    /**
     * Every branch passes the same manager; only the argument type and the target change.
     * caseIndex must therefore agree with what the caller will pass, or the cast throws
     * ClassCastException.
     */
    public SelectionManagerCallback(SelectionManager selectionmanager, int i) {
        caseIndex = i;
        manager = selectionmanager;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0:
                DisposableEffectScope disposableeffectscope = (DisposableEffectScope) obj;
                return SelectionContainerKt.a(manager, disposableeffectscope);
            case 1:
                Long long1 = (Long) obj;
                return SelectionManager.e(manager, long1);
            case 2:
                Long long2 = (Long) obj;
                return SelectionManager.h(manager, long2);
            case 3:
                LayoutCoordinates layoutcoordinates =  (LayoutCoordinates) obj;
                return SelectionManager.g(manager, layoutcoordinates);
            case 4:
                FocusState focusstate = (FocusState) obj;
                return SelectionManager.n(manager, focusstate);
            case 5:
                Boolean boolean1 = (Boolean) obj;
                return SelectionManager.o(manager, boolean1);
            case 6:
                LayoutCoordinates layoutcoordinates1 =  (LayoutCoordinates) obj;
                return SelectionManager.f(manager, layoutcoordinates1);
            case 7:
                Selection selection =  (Selection) obj;
                return SelectionManager.m(manager, selection);
            default:
                Long long3 =  (Long) obj;
                return SelectionManager.d(manager, long3);
        }
    }
}
