/*
 * Adapts an Alignment.Horizontal to Arrangement's spacing-alignment interface. align forwards the
 * int and layout direction, together with the stored alignment, to one of four helpers:
 * Arrangement.b or Arrangement.c for cases 0 and 1, and Arrangement.Absolute.a or
 * Arrangement.Absolute.c for case 2 and any other index.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class SpacingAlignmentAdapter 
implements Arrangement.SpacingAlignmentCalculator {
    public final int caseIndex;
    public final Alignment.Horizontal horizontal;
    
    public SpacingAlignmentAdapter(Alignment.Horizontal horizontal1, int i)
    {
        caseIndex = i;
        horizontal = horizontal1;
    }

    @Override
    public final int align(int i, LayoutDirection layoutDirection){
        switch (caseIndex) {
            case 0:
                return Arrangement.b(horizontal, i, layoutDirection);
            case 1:
                return Arrangement.c(horizontal, i, layoutDirection);
            case 2:
                return Arrangement.Absolute.a(horizontal, i, layoutDirection);
            default:
                return Arrangement.Absolute.c(horizontal, i, layoutDirection);
        }
    }
}
