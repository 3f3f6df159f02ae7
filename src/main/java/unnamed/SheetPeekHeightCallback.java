/*
 * Defers a computation on a density and a float until invoke: branch 0 calls SheetDefaultsKt.E,
 * and any other branch value calls SheetDefaultsKt.B with the same two arguments.
 */
package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.ui.unit.Density;

public final class SheetPeekHeightCallback implements Action {
    public final Density density;
    public final float value;
    public final int branch;

    public SheetPeekHeightCallback(Density density, float value, int branch) {
        this.branch = branch;
        this.density = density;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (branch) {
            case 0: {
                return SheetDefaultsKt.E(density, value);
            }
            default: {
                return SheetDefaultsKt.B(density, value);
            }
        }
    }
}
