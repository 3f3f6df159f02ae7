/*
 * A two-argument composable callback that stores the arguments for a contextual flow row or flow
 * column and replays them into ContextualFlowLayoutKt when invoked with a Composer and an int. The
 * row constructor sets caseIndex 0, which routes to a; the column constructor sets 1, which routes
 * to d. Both layouts share the same fields, with alignment and overflow stored as broader types
 * and cast back per case. The arrangements keep separate fields but are passed in swapped order:
 * horizontal first for rows, vertical first for columns.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ContextualFlowColumnOverflow;
import androidx.compose.foundation.layout.ContextualFlowLayoutKt;
import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ContextualFlowLambda implements ComposableFunction2 {
    public final int caseIndex;
    public final int maxLines;
    public final Modifier modifier;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    /**
     * Holds an Alignment.Vertical for rows and an Alignment.Horizontal for columns, which is why
     * its declared type is Object.
     */
    public final Object alignment;
    public final int minSize;
    public final int maxSize;
    /**
     * Declared as FlowLayoutOverflow. invoke narrows it to the row or column overflow subtype that
     * matches caseIndex.
     */
    public final FlowLayoutOverflow overflow;
    public final ComposableLambda4 content;
    public final int startIndex;
    public final int endIndex;

    public ContextualFlowLambda(int i, Modifier modifier, Arrangement.Horizontal horizontalarrangement, Arrangement.Vertical verticalarrangement, Alignment.Vertical alignment1, int j, int k, ContextualFlowRowOverflow contextualflowrowoverflow, ComposableLambda4 afunction4, int l, int i1)
    {
        caseIndex = 0;
        maxLines = i;
        this.modifier = modifier;
        horizontalArrangement = horizontalarrangement;
        verticalArrangement = verticalarrangement;
        alignment = alignment1;
        minSize = j;
        maxSize = k;
        overflow = contextualflowrowoverflow;
        content = afunction4;
        startIndex = l;
        endIndex = i1;
    }

    /**
     * Takes the vertical arrangement before the horizontal one, mirroring the column call's
     * argument order. Because the fields are named by axis, both constructors fill the same two
     * fields regardless of parameter order.
     */
    public ContextualFlowLambda(int i, Modifier modifier, Arrangement.Vertical verticalarrangement, Arrangement.Horizontal horizontalarrangement, Alignment.Horizontal horizontal, int j, int k, ContextualFlowColumnOverflow contextualflowcolumnoverflow, ComposableLambda4 afunction4, int l, int i1)
    {
        caseIndex = 1;
        maxLines = i;
        this.modifier = modifier;
        verticalArrangement = verticalarrangement;
        horizontalArrangement = horizontalarrangement;
        alignment = horizontal;
        minSize = j;
        maxSize = k;
        overflow = contextualflowcolumnoverflow;
        content = afunction4;
        startIndex = l;
        endIndex = i1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        // Each constructor hard-codes its own case and stores the matching alignment and overflow
        // types, so the casts below agree with what was stored.
        switch(caseIndex){
            case 0:
                Alignment.Vertical verticalalignment = (Alignment.Vertical) alignment;
                ContextualFlowRowOverflow rowOverflow = (ContextualFlowRowOverflow) overflow;
                Composer composer = (Composer)obj;
                // obj1 must be a non-null Integer, since it is unboxed here and in the column
                // branch.
                int i = ((Integer)obj1).intValue();
                return ContextualFlowLayoutKt.a(maxLines, modifier, horizontalArrangement, verticalArrangement, verticalalignment, minSize, maxSize, rowOverflow, content, startIndex, endIndex, composer, i);
            default:
                Alignment.Horizontal horizontalalignment =  (Alignment.Horizontal) alignment;
                ContextualFlowColumnOverflow columnOverflow = (ContextualFlowColumnOverflow) overflow;
                Composer composer1 = (Composer)obj;
                int j =((Integer)obj1).intValue();
                return ContextualFlowLayoutKt.d(maxLines, modifier, verticalArrangement, horizontalArrangement, horizontalalignment, minSize, maxSize, columnOverflow, content, startIndex, endIndex, composer1, j);
        }
    }
}
