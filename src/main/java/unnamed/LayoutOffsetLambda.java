/*
 * A one-argument callback that pairs a stored value with a float and forwards both, plus the scope
 * passed at call time, to one of three Material 3 helpers chosen by caseIndex. Case 0 goes to
 * SheetDefaultsKt.f with a SheetState and a GraphicsLayerScope. Case 1 goes to StrategyKt.b with a
 * KeylineList and a KeylineListScope. Any other value goes to TabIndicatorOffsetNode.a with a
 * Placeable and a PlacementScope.
 */
package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TabIndicatorOffsetNode;
import androidx.compose.material3.carousel.KeylineList;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.StrategyKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;

public final class LayoutOffsetLambda implements ComposableFunction1 {
    public final int caseIndex;
    public final Object value;
    public final float offset;

    /**
     * The float comes first in the parameter list. obj must have the type that caseIndex's branch
     * casts to, otherwise invoke throws ClassCastException.
     */
    public LayoutOffsetLambda(float f, int i, Object obj) {
        caseIndex = i;
        value = obj;
        offset = f;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(caseIndex){
            case 0:
            SheetState sheetstate = (SheetState)value;
            float f = offset;
            GraphicsLayerScope graphicslayerscope = (GraphicsLayerScope)obj;
            return SheetDefaultsKt.f(sheetstate, f, graphicslayerscope);
            case 1:
            KeylineList keylinelist = (KeylineList) value;
            float f1 = offset;
            KeylineListScope keylinelistscope = (KeylineListScope)obj;
            return StrategyKt.b(keylinelist, f1, keylinelistscope);
            default:
            Placeable placeable = (Placeable)value;
            float f2 = offset;
            Placeable.PlacementScope layout = (Placeable.PlacementScope) obj;
            return TabIndicatorOffsetNode.a(placeable, f2, layout);
        }
    }
}
