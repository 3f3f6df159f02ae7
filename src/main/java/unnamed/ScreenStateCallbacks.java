/*
 * A one-argument callback used by several screens. It holds two MutableState values and, based on
 * caseIndex, passes them with the argument to a screen function. Cases 0 to 4 expect a byte array,
 * a String for either of two info-screen functions, an Integer and a Boolean; any other index
 * expects a DrawScope. invoke casts the argument to the matching type.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.PatrolCheckScreenKt;
import co.torleria.fe.ui.ShiftChangeScreenKt;
import co.torleria.fe.ui.SignaturePadKt;

public final class ScreenStateCallbacks implements ComposableFunction1 {
    public final int caseIndex;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * The caller must pair caseIndex with an argument of the matching type. A wrong type throws
     * ClassCastException, and a null Integer or Boolean throws NullPointerException on unboxing.
     */
    public ScreenStateCallbacks(MutableState mutablestate, MutableState mutablestate1, int i) {
        caseIndex = i;
        firstState = mutablestate;
        secondState = mutablestate1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(caseIndex){
            case 0:
                MutableState mutablestate = secondState;
                byte aabyte[] = (byte[])obj;
                return CreateReportScreenKt.onImageBytes(firstState, mutablestate, aabyte);
            case 1:
                MutableState mutablestate1 = secondState;
                String s =  (String) obj;
                return InfoScreenKt.updateInfoText(firstState, mutablestate1, s);
            case 2:
                MutableState mutablestate2 = secondState;
                String s1 = (String)obj;
                return InfoScreenKt.commitInfoText(firstState, mutablestate2, s1);
            case 3:
                // Only this branch and the next pass firstState and secondState directly, but all
                // branches pass the two states in the same order.
                int j = ((Integer)obj).intValue();
                return PatrolCheckScreenKt.onPatrolIndexChange(firstState, secondState, j);
            case 4:
                boolean flag = ((Boolean)obj).booleanValue();
                return ShiftChangeScreenKt.onShiftToggle(firstState, secondState, flag);
            default:
                MutableState mutablestate3 = secondState;
                DrawScope drawscope =  (DrawScope) obj;
                return SignaturePadKt.drawSignature(firstState, mutablestate3, drawscope);
        }
    }
}
