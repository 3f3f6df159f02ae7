/*
 * Binds a three-argument composable block to one of twelve overflow companion calls, chosen by id,
 * and applies it to the FlowLayoutOverflowState passed to invoke. Ids 0 to 2 go to
 * ContextualFlowColumnOverflow.Companion, 3 to 5 go to ContextualFlowRowOverflow.Companion, 6 to 8
 * go to FlowColumnOverflow.Companion, and 9, 10 and every other id go to
 * FlowRowOverflow.Companion.
 */
package unnamed;

import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowRowOverflow;

public final class FlowOverflowDispatcher implements ComposableFunction1 {

    public final int id;

    public final ComposableFunction3 block;

    public FlowOverflowDispatcher(ComposableFunction3 block, int id) {
        this.id = id;
        this.block = block;
    }

    @Override
    public final Object invoke(Object p1) {
        // The method letters do not follow the case order within a companion; for example, id 3
        // calls ContextualFlowRowOverflow.Companion.b while id 5 calls its a, so check each case
        // rather than assume a pattern.
        switch (this.id) {
            case 0:
                return ((ContextualFlowColumnOverflow.Companion) null).a(this.block, (FlowLayoutOverflowState) p1);
            case 1:
                return ((ContextualFlowColumnOverflow.Companion) null).d(this.block, (FlowLayoutOverflowState) p1);
            case 2:
                return ((ContextualFlowColumnOverflow.Companion) null).f(this.block, (FlowLayoutOverflowState) p1);
            case 3:
                return ((ContextualFlowRowOverflow.Companion) null).b(this.block, (FlowLayoutOverflowState) p1);
            case 4:
                return ((ContextualFlowRowOverflow.Companion) null).e(this.block, (FlowLayoutOverflowState) p1);
            case 5:
                return ((ContextualFlowRowOverflow.Companion) null).a(this.block, (FlowLayoutOverflowState) p1);
            case 6:
                return ((FlowColumnOverflow.Companion) null).e(this.block, (FlowLayoutOverflowState) p1);
            case 7:
                return ((FlowColumnOverflow.Companion) null).f(this.block, (FlowLayoutOverflowState) p1);
            case 8:
                return ((FlowColumnOverflow.Companion) null).d(this.block, (FlowLayoutOverflowState) p1);
            case 9:
                return ((FlowRowOverflow.Companion) null).f(this.block, (FlowLayoutOverflowState) p1);
            case 10:
                return ((FlowRowOverflow.Companion) null).a(this.block, (FlowLayoutOverflowState) p1);
            // Reached for id 11 and also for any negative id or any id above 11.
            default:
                return ((FlowRowOverflow.Companion) null).d(this.block, (FlowLayoutOverflowState) p1);
        }
    }
}
