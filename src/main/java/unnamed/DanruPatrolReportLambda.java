/*
 * A no-argument Action that holds five MutableState values. When invoked, it passes them in stored
 * order to one of two DanruPatrolReportScreenKt functions: reportAction for caseIndex 0, and
 * reportAlternateAction for any other value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.ui.DanruPatrolReportScreenKt;

public final class DanruPatrolReportLambda implements Action {
    public final int caseIndex;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;
    public final MutableState fourth;
    public final MutableState fifth;
    
    public DanruPatrolReportLambda(MutableState mutablestate, MutableState mutablestate1, MutableState mutablestate2, MutableState mutablestate3, MutableState mutablestate4, int i)
    {
        // The index is supplied by the caller. Only 0 is told apart, so 1 and every other number
        // behave the same.
        caseIndex = i;
        first = mutablestate;
        second = mutablestate1;
        third = mutablestate2;
        fourth = mutablestate3;
        fifth = mutablestate4;
    }

    @Override
    public final Object invoke()
    {
         switch(caseIndex){
            case 0:
                // The same five states go to either function in the same order, so changing
                // caseIndex changes only which function runs.
                MutableState mutablestate = fourth;
                MutableState mutablestate2 = fifth;
                return DanruPatrolReportScreenKt.reportAction(first, second, third, mutablestate, mutablestate2);
            default:
                MutableState mutablestate1 = fourth;
                MutableState mutablestate3 = fifth;
                return DanruPatrolReportScreenKt.reportAlternateAction(first, second, third, mutablestate1, mutablestate3);
         }
    }
}
