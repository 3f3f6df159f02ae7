/*
 * Captures one long and three object slots and forwards them, together with the single argument
 * passed to invoke, to a BorderModifierNode, MultiParagraph or PullToRefreshKt call. The first
 * constructor always builds type 1 from a float array, a gw1 and an fw1. The second constructor
 * takes the type from its caller, who must fill the slots with what that branch casts them to.
 */
package unnamed;

import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

// Shared callback class; type selects which drawing call invoke() runs.
public final class DrawingCallback implements wr0 {

    /**
     * 0 selects BorderModifierNode.c with a ContentDrawScope argument, 1 selects MultiParagraph.b
     * with a ParagraphInfo, and any other value selects PullToRefreshKt.i with a DrawScope.
     */
    public final int type;
    public final long p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;

    public DrawingCallback(long p1, float[] values, gw1 gw, fw1 fw) {
        super();
        this.type = 1;
        this.p1 = p1;
        this.p2 = values;
        this.p3 = gw;
        this.p4 = fw;
    }

    /**
     * The parameter order differs from the field order: p2 and p3 come first, then the long p1,
     * then p4 and the type.
     */
    public DrawingCallback(Object p2, Object p3, long p1, Object p4, int type) {
        super();
        this.type = type;
        this.p2 = p2;
        this.p3 = p3;
        this.p1 = p1;
        this.p4 = p4;
    }

    @Override
    public final Object invoke(Object argument) {
        int type = this.type;
        Object p4 = this.p4;
        Object p3 = this.p3;
        Object p2 = this.p2;
        switch (type) {
            case 0:
                return BorderModifierNode.c((Rect) p2, (iw1) p3, this.p1, (ColorFilter) p4, (ContentDrawScope) argument);
            case 1:
                // Type 1 can also come from the second constructor; in that case p2 must be a
                // float array, or the cast throws ClassCastException.
                return MultiParagraph.b(this.p1, (float[]) p2, (gw1) p3, (fw1) p4, (ParagraphInfo) argument);
            default:
                return PullToRefreshKt.i((FloatProducer) p2, (State) p3, this.p1, (Path) p4, (DrawScope) argument);
        }
    }
}
