/*
 * Captures an offset, a position and a Placeable so that a placement step can run later once it is
 * given a Placeable.PlacementScope; kind picks which node's static helper receives them.
 */
package unnamed;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.layout.InsetsPaddingModifierNode;
import androidx.compose.material3.MinimumInteractiveModifierNode;
import androidx.compose.ui.layout.Placeable;

public final class PlacementFunction implements ComposableFunction1 {
    public final int kind;
    public final int offset;
    public final Placeable placeable;
    public final int position;

    /**
     * Fixes kind to 1, the MinimumInteractiveModifierNode branch; the Placeable comes last here
     * but first in the other constructor.
     */
    public PlacementFunction(int offset, int position, Placeable placeable) {
        this.kind = 1;
        this.offset = offset;
        this.placeable = placeable;
        this.position = position;
    }

    public PlacementFunction(Placeable placeable, int offset, int position, int kind) {
        this.kind = kind;
        this.placeable = placeable;
        this.offset = offset;
        this.position = position;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                // Every branch passes offset, placeable, position and the scope in that order; any
                // kind besides 0 and 1 goes to ScrollNode.
                return InsetsPaddingModifierNode.c(offset, placeable, position, (Placeable.PlacementScope) p1);
            }
            case 1: {
                return MinimumInteractiveModifierNode.a(offset, placeable, position, (Placeable.PlacementScope) p1);
            }
            default: {
                return ScrollNode.c(offset, placeable, position, (Placeable.PlacementScope) p1);
            }
        }
    }
}
