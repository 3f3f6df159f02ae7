/*
 * Three-argument callable that routes to one of nine composable functions chosen by kind and
 * passes the stored int argument first. Case 0 expects a RowScope as the first argument, cases 4
 * and 6 expect a List, and the rest expect a TabIndicatorScope. The second argument is cast to
 * Composer and the third is unboxed from Integer.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TabIndicatorScope;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;

import co.torleria.fe.AppKt;

import java.util.List;

public final class ScopeContentLambda implements ComposableFunction3 {
    public final int kind;
    public final int argument;

    /**
     * Parameter order is reversed relative to the fields: new ScopeContentLambda(3, 1) stores
     * argument 3 and kind 1, so invoke calls TabRowKt.v with 3.
     */
    public ScopeContentLambda(int i, int i2) {
        this.kind = i2;
        this.argument = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                // In every case a null third argument throws NullPointerException when unboxed.
                return AppKt.rowContent(this.argument, rowScope, composer, ((Integer) obj3).intValue());
            }
            case 1: {
                TabIndicatorScope TabRow = (TabIndicatorScope) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.v(this.argument, TabRow, composer, ((Integer) obj3).intValue());
            }
            case 2: {
                TabIndicatorScope TabRow = (TabIndicatorScope) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.n(this.argument, TabRow, composer, ((Integer) obj3).intValue());
            }
            case 3: {
                TabIndicatorScope TabRow = (TabIndicatorScope) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.q(this.argument, TabRow, composer, ((Integer) obj3).intValue());
            }
            case 4: {
                List tabPositions = (List) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.C(this.argument, tabPositions, composer, ((Integer) obj3).intValue());
            }
            case 5: {
                TabIndicatorScope TabRow = (TabIndicatorScope) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.s(this.argument, TabRow, composer, ((Integer) obj3).intValue());
            }
            case 6: {
                List tabs = (List) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.g(this.argument, tabs, composer, ((Integer) obj3).intValue());
            }
            case 7: {
                TabIndicatorScope TabRow = (TabIndicatorScope) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.F(this.argument, TabRow, composer, ((Integer) obj3).intValue());
            }
            // Reached for kind 8 and for any value outside 0 to 7, negatives included.
            default: {
                TabIndicatorScope TabRow = (TabIndicatorScope) obj;
                Composer composer = (Composer) obj2;
                return TabRowKt.z(this.argument, TabRow, composer, ((Integer) obj3).intValue());
            }
        }
    }
}
