/*
 * Captures two lists and a reverse flag so a one-argument function can run placement in the
 * Placeable.PlacementScope passed to invoke. Id 0 uses LazyGridMeasureKt.b and any other id uses
 * LazyListMeasureKt.a, both with the same three captured values.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

public final class LazyPlacementAction implements ComposableFunction1 {

    public final int id;

    public final List positions;

    public final List sizes;

    public final boolean reverse;

    public LazyPlacementAction(List positions, List sizes, boolean reverse, int id) {
        this.id = id;
        this.positions = positions;
        this.sizes = sizes;
        this.reverse = reverse;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.id) {
            case 0:
                return LazyGridMeasureKt.b(this.positions, this.sizes, this.reverse, (Placeable.PlacementScope) p1);
            default:
                return LazyListMeasureKt.a(this.positions, this.sizes, this.reverse, (Placeable.PlacementScope) p1);
        }
    }
}
